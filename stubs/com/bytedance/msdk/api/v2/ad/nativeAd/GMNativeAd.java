package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.bytedance.msdk.api.v2.GMDislikeCallback;

/**
 * Stand-in for one GroMore native express ad. render() answers later on the main looper with a
 * plain placeholder view of the requested size (dp); the view reports the show at the first layout
 * that finds it visible on screen. It has no dislike button. The price is 1275 (cents per mille).
 */
public class GMNativeAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final int width;
    private final int height;
    private GMNativeExpressAdListener listener;
    private GMDislikeCallback dislikeCallback;
    private View expressView;

    GMNativeAd(Activity activity, int width, int height) {
        this.activity = activity;
        this.width = width;
        this.height = height;
    }

    public void setNativeAdListener(GMNativeExpressAdListener listener) {
        this.listener = listener;
    }

    public boolean hasDislike() {
        return false;
    }

    public void setDislikeCallback(Activity activity, GMDislikeCallback callback) {
        this.dislikeCallback = callback;
    }

    public void render() {
        handler.post(() -> {
            TextView view = new TextView(activity) {
                private boolean shown;
                private final ViewTreeObserver.OnGlobalLayoutListener check = () -> {
                    if (isShown() && !shown) {
                        shown = true;
                        listener.onAdShow();
                    }
                };

                @Override
                protected void onAttachedToWindow() {
                    super.onAttachedToWindow();
                    getViewTreeObserver().addOnGlobalLayoutListener(check);
                }

                @Override
                protected void onDetachedFromWindow() {
                    getViewTreeObserver().removeOnGlobalLayoutListener(check);
                    super.onDetachedFromWindow();
                }
            };
            view.setText("Ad");
            view.setBackgroundColor(Color.LTGRAY);
            expressView = view;
            listener.onRenderSuccess(width, height);
        });
    }

    public View getExpressView() {
        return expressView;
    }

    public String getPreEcpm() {
        return "1275";
    }
}
