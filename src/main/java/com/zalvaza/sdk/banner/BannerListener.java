package com.zalvaza.sdk.banner;

import com.zalvaza.sdk.adbase.BaseAdController;

/**
 * Hears the load result of each banner layer.
 */
public interface BannerListener {

    void onAdLoaded(BaseAdController controller);

    void onAdLoadFailed(BaseAdController controller, int errCode, String errMsg);
}
