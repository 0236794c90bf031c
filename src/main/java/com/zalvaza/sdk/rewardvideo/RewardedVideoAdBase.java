package com.zalvaza.sdk.rewardvideo;

import android.app.Activity;

import com.zalvaza.ad.ZUAdSlot;
import com.zalvaza.sdk.ads.RewardedVideoAdImpl;
import com.zalvaza.sdk.adbase.BaseAdController;
import com.zalvaza.sdk.config.AdType;

public abstract class RewardedVideoAdBase extends BaseAdController {

    public final RewardAdListener listener5;

    public boolean rewarded;

    public RewardedVideoAdBase(Activity activity, String adId, ZUAdSlot
            zalvazaAdSlot, RewardAdListener listener5) {
        super(activity, adId, zalvazaAdSlot);
        this.listener5 = listener5;
    }


    /**
     * Clears both loaded and rewarded so the next load starts from a fresh state.
     */
    public void reset(String reward) {
        loaded = false;
        rewarded = false;
    }

    @Override
    public AdType getAdType() {
        return AdType.REWARDED_VIDEO;
    }

    /**
     * Sets loaded even when listener5 is null. A non-null listener5 must be a RewardedVideoAdImpl.
     */
    public void onAdLoaded(BaseAdController ad) {
        loaded = true;
        if (listener5 == null) {
            return;
        }
        ((RewardedVideoAdImpl) listener5).onAdLoaded(ad);
    }

}
