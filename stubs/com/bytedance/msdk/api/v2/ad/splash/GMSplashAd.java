package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

/**
 * Stand-in for the GroMore mediation SDK's splash. Callbacks come later on the main looper: a load
 * succeeds unless the unit id starts with "nofill"; showAd puts a plain placeholder into the
 * container, reports the show, and dismisses itself one second later. The price is 1275 (cents
 * per mille).
 */
public class GMSplashAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String adUnitId;
    private GMSplashAdListener listener;

    public GMSplashAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotSplash slot, final GMSplashAdLoadCallback callback) {
        handler.post(() -> {
            if (adUnitId.startsWith("nofill")) {
                callback.onSplashAdLoadFail(new AdError(20001, "no fill"));
                return;
            }
            callback.onSplashAdLoadSuccess();
        });
    }

    public void showAd(ViewGroup container) {
        TextView view = new TextView(activity);
        view.setText("Ad");
        view.setBackgroundColor(Color.LTGRAY);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        handler.post(() -> listener.onAdShow());
        handler.postDelayed(() -> listener.onAdDismiss(), 1000);
    }

    public String getPreEcpm() {
        return "1275";
    }
}
