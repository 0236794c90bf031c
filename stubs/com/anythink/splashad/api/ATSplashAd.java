package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import java.util.Map;

/**
 * Stand-in for the TopOn SDK's splash. Callbacks come later on the main looper: a load succeeds
 * (not timed out) unless the placement id starts with "nofill"; show puts a plain placeholder into
 * the container, reports the show, and dismisses itself one second later.
 */
public class ATSplashAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String placementId;
    private final ATSplashAdListener listener;
    private Map<String, Object> localExtra;

    public ATSplashAd(Context context, String placementId, Object requestInfo,
                      ATSplashAdListener listener, int fetchTimeoutMs) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void loadAd() {
        handler.post(() -> {
            if (placementId.startsWith("nofill")) {
                listener.onNoAdError(new AdError("4001", "no fill"));
                return;
            }
            listener.onAdLoaded(false);
        });
    }

    public void show(Activity activity, ViewGroup container) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setBackgroundColor(Color.LTGRAY);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        final ATAdInfo info = new ATAdInfo(placementId);
        handler.post(() -> listener.onAdShow(info));
        handler.postDelayed(() -> listener.onAdDismiss(info, null), 1000);
    }
}
