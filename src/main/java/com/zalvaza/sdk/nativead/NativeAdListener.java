package com.zalvaza.sdk.nativead;

import com.zalvaza.sdk.adbase.BaseAdController;

/**
 * Hears the load result of each native layer.
 */
public interface NativeAdListener {

    void onAdLoaded(BaseAdController controller);

    void onAdLoadFailed(BaseAdController controller, int errCode, String errMsg);
}
