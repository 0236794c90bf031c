package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

/**
 * Stand-in for the GroMore mediation SDK's banner. A load answers later on the main looper: it
 * fills unless the unit id starts with "nofill", and the banner view is then a plain placeholder
 * that reports its show at the first layout that finds it visible on screen. The price is 1275
 * (cents per mille).
 */
public class GMBannerAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String adUnitId;
    private GMBannerAdListener listener;
    private View bannerView;

    public GMBannerAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setAdBannerListener(GMBannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotBanner slot, final GMBannerAdLoadCallback callback) {
        handler.post(() -> {
            if (adUnitId.startsWith("nofill")) {
                callback.onAdFailedToLoad(new AdError(20001, "no fill"));
                return;
            }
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
            bannerView = view;
            callback.onAdLoaded();
        });
    }

    public View getBannerView() {
        return bannerView;
    }

    public String getPreEcpm() {
        return "1275";
    }
}
