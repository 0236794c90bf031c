package com.zalvaza.sdk.interstitial;

import android.app.Activity;

import com.zalvaza.ad.ZUAdSlot;
import com.zalvaza.ad.ZUInterstitialAd;
import com.zalvaza.sdk.ads.InterstitialAdImpl;
import com.zalvaza.sdk.adbase.BaseAdController;
import com.zalvaza.sdk.config.AdType;

/**
 * Interstitial ad base. A non-null listener3 must be an InterstitialAdImpl, which hears the load
 * result, the show errors and the close.
 */
public abstract class InterstitialAd extends BaseAdController {

    public final InterstitialListener listener3;

    public InterstitialAd(Activity activity, String adId, ZUAdSlot
            zalvazaAdSlot, InterstitialListener listener3) {
        super(activity, adId, zalvazaAdSlot);
        this.listener3 = listener3;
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
        if (listener3 == null) {
            return;
        }
        listener3.onAdLoaded(ad);
    }

    public void onShowError(BaseAdController ad, int code, String message) {
        if (listener3 == null) {
            return;
        }
        ((InterstitialAdImpl) listener3).notifyShowError(code, message);
    }

    public void onClosed(BaseAdController ad) {
        if (listener3 == null) {
            return;
        }
        ZUInterstitialAd.ZUInterstitialAdListener showListener = ((InterstitialAdImpl) listener3).showListener;
        if (showListener != null) {
            showListener.onInterstitialAdClose();
        }
    }
}
