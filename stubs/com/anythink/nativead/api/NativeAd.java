package com.anythink.nativead.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.unitgroup.a_2;

/**
 * Stand-in for one TopOn native ad. Its media is a plain placeholder view; renderAdView hands it
 * to the renderer at once, and prepare reports the impression and the video start later on the
 * main looper.
 */
public class NativeAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String placementId;
    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;

    NativeAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        this.eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        this.dislikeListener = listener;
    }

    public void renderAdView(ATNativeAdView adView, ATNativeAdRenderer renderer) {
        View view = renderer.createView(context, 0);
        adView.removeAllViews();
        adView.addView(view);
        TextView media = new TextView(context);
        media.setText("Ad");
        media.setBackgroundColor(Color.LTGRAY);
        renderer.renderAdView(view, new a_2(media));
    }

    public void prepare(final ATNativeAdView adView) {
        final ATAdInfo info = new ATAdInfo(placementId);
        handler.post(() -> {
            eventListener.onAdImpressed(adView, info);
            eventListener.onAdVideoStart(adView);
        });
    }
}
