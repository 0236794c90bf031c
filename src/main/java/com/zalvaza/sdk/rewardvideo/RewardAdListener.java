package com.zalvaza.sdk.rewardvideo;

import com.zalvaza.ad.ZUAdInfo;
import com.zalvaza.sdk.adbase.BaseAdController;

/**
 * Hears the load result of each rewarded layer, and the show of the one that filled.
 */
public interface RewardAdListener {

    void onAdLoaded(BaseAdController controller);

    void onAdLoadFailed(BaseAdController controller, int errCode, String errMsg);

    void onAdShown(BaseAdController controller, ZUAdInfo adInfo);
}
