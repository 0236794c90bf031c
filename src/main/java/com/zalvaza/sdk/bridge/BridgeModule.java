/*
 * Sets up the bridge SDK module by passing the name "Bridge" and its debug and test flags to
 * BaseSdkModule.
 */
package com.zalvaza.sdk.bridge;

import com.zalvaza.sdk.core.BaseSdkModule;

public class BridgeModule extends BaseSdkModule {

    public BridgeModule(boolean debug, boolean testMode) {
        super("Bridge", debug, testMode);
    }

}
