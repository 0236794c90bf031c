package com.zalvaza.sdk.ads;

import com.zalvaza.sdk.config.AdPlacementConfig;

/**
 * The ad settings a process holds once ZUSdk.initSdk has run.
 */
public interface AdSdk {

    AdPlacementConfig getPlacementConfig(String adUnitId);
}
