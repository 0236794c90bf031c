package com.zalvaza.sdk.ads;

import com.zalvaza.sdk.ad.AdModule;
import com.zalvaza.sdk.config.AdPlacementConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The process's one AdSdk: the placements given to (or restored by) ZUSdk.initSdk, and the ads
 * logger, whose debug flag is the debug setting of initSdk.
 */
public class AdSdkImpl implements AdSdk {
    private static final AdSdkImpl INSTANCE = new AdSdkImpl();

    public final List<AdPlacementConfig> adConfigs = new ArrayList<>();
    public final AdModule logger = new AdModule(false, false);

    public static AdSdkImpl getInstance() {
        return INSTANCE;
    }

    /**
     * The first placement whose ad_id is adUnitId, or null.
     */
    @Override
    public AdPlacementConfig getPlacementConfig(String adUnitId) {
        for (AdPlacementConfig config : adConfigs) {
            if (config.adId != null && config.adId.equals(adUnitId)) {
                return config;
            }
        }
        return null;
    }
}
