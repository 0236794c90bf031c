// Stand-in for ByteDance's DP content SDK (not available here): its start settings.
package com.bytedance.sdk.dp;

/**
 * Settings for DPSdk.init: debug logging and whether the SDK starts its own app log.
 */
public class DPSdkConfig {

    public boolean debug;

    public boolean needInitAppLog;

    public static class Builder {

        private final DPSdkConfig config = new DPSdkConfig();

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder needInitAppLog(boolean needInitAppLog) {
            config.needInitAppLog = needInitAppLog;
            return this;
        }

        public DPSdkConfig build() {
            return config;
        }
    }
}
