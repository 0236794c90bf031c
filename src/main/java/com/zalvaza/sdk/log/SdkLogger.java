/*
 * Sets up a BaseSdkModule with tag "Sdk" and the given debug and test flags.
 */
package com.zalvaza.sdk.log;

import com.zalvaza.sdk.core.BaseSdkModule;

public class SdkLogger extends BaseSdkModule {

    public SdkLogger(boolean debug, boolean testMode) {
        super("Sdk", debug, testMode);
    }

}
