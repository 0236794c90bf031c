package com.zalvaza.sdk.interstitial;

import com.zalvaza.sdk.adbase.BaseAdController;

/**
 * Hears the load result of each interstitial layer.
 */
public interface InterstitialListener {

    void onAdLoaded(BaseAdController controller);

    void onAdLoadFailed(BaseAdController controller, int errCode, String errMsg);
}
