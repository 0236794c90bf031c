package com.zalvaza.sdk.interstitial;

import android.app.Activity;

import com.zalvaza.ad.ZUAdSlot;
import com.zalvaza.ad.ZUInterstitialAd;
import com.zalvaza.sdk.ads.InterstitialAdImpl;
import com.zalvaza.sdk.adbase.BaseAdController;
import com.zalvaza.sdk.config.AdType;

/**
 * Interstitial ad base. A non-null listener must be an InterstitialAdImpl, which hears the load
 * result, the show errors and the close.
 */
public abstract class InterstitialAd extends BaseAdController {

    public final InterstitialListener listener;

    public InterstitialAd(Activity activity, String adId, ZUAdSlot
            zalvazaAdSlot, InterstitialListener listener) {
        super(activity, adId, zalvazaAdSlot);
        this.listener = listener;
    }

    @Override
    public AdType getAdType() {
        return AdType.INTERSTITIAL;
    }

    /**
     * Shows the loaded ad; options come from the show call.
     */
    public abstract void show(String options);

    public void onAdLoaded(BaseAdController ad) {
        loaded = true;
        if (listener == null) {
            return;
        }
        listener.onAdLoaded(ad);
    }

    public void onShowError(BaseAdController ad, int code, String message) {
        if (listener == null) {
            return;
        }
        ((InterstitialAdImpl) listener).notifyShowError(code, message);
    }

    public void onClosed(BaseAdController ad) {
        if (listener == null) {
            return;
        }
        ZUInterstitialAd.ZUInterstitialAdListener showListener = ((InterstitialAdImpl) listener).showListener;
        if (showListener != null) {
            showListener.onInterstitialAdClose();
        }
    }
}
