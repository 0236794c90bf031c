package com.bytedance.msdk.api.v2.ad.fullvideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

/**
 * Stand-in for the GroMore mediation SDK's full-screen video. Callbacks come later on the main
 * looper: a load fills (loaded, then cached) unless the unit id starts with "nofill"; a show
 * reports show, video complete and close. The price is 1275 (cents per mille).
 */
public class GMFullVideoAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private GMFullVideoAdListener listener;
    private boolean ready;

    public GMFullVideoAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setFullVideoAdListener(GMFullVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotFullVideo slot, final GMFullVideoAdLoadCallback callback) {
        handler.post(() -> {
            if (adUnitId.startsWith("nofill")) {
                callback.onFullVideoLoadFail(new AdError(20001, "no fill"));
                return;
            }
            ready = true;
            callback.onFullVideoAdLoad();
            callback.onFullVideoCached();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showFullAd(Activity activity) {
        ready = false;
        handler.post(() -> {
            listener.onFullVideoAdShow();
            listener.onVideoComplete();
            listener.onFullVideoAdClosed();
        });
    }

    public String getPreEcpm() {
        return "1275";
    }
}
