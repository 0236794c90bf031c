package com.zalvaza.sdk.rewardvideo;

import android.app.Activity;

import com.zalvaza.ad.ZUAdSlot;
import com.zalvaza.sdk.ads.RewardedVideoAdImpl;
import com.zalvaza.sdk.adbase.BaseAdController;
import com.zalvaza.sdk.config.AdType;

import java.util.Map;

public abstract class RewardedVideoAdBase extends BaseAdController {

    public final RewardAdListener listener;

    public boolean rewarded;

    public RewardedVideoAdBase(Activity activity, String adId, ZUAdSlot
            zalvazaAdSlot, RewardAdListener listener) {
        super(activity, adId, zalvazaAdSlot);
        this.listener = listener;
    }


    /**
     * Shows the loaded ad. This base only clears loaded and rewarded, so the next load starts from a
     * fresh state; each network's adapter shows its ad.
     */
    public void show(String options) {
        loaded = false;
        rewarded = false;
    }

    @Override
    public AdType getAdType() {
        return AdType.REWARDED_VIDEO;
    }

    /**
     * Sets loaded even when listener is null. A non-null listener must be a RewardedVideoAdImpl.
     */
    public void onAdLoaded(BaseAdController ad) {
        loaded = true;
        if (listener == null) {
            return;
        }
        ((RewardedVideoAdImpl) listener).onAdLoaded(ad);
    }

    /**
     * Hands the rewarded ad's custom data to the network.
     */
    public abstract void applyParams(Map<String, String> params);

}
