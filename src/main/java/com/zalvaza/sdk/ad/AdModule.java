/*
 * Sets up the ad SDK module by passing the name "Ad" and both flags to BaseSdkModule.
 */
package com.zalvaza.sdk.ad;

import com.zalvaza.sdk.core.BaseSdkModule;

public class AdModule extends BaseSdkModule {

    public AdModule(boolean debug, boolean testMode) {
        super("Ad", debug, testMode);
    }

}
