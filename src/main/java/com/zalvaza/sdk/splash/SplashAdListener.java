package com.zalvaza.sdk.splash;

import com.zalvaza.sdk.adbase.BaseAdController;

/**
 * Hears the load result of each splash layer.
 */
public interface SplashAdListener {

    void onLoadSuccess(BaseAdController controller);

    void onLoadError(BaseAdController controller, int errCode, String errMsg);
}
