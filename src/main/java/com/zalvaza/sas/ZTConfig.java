/*
 * Holds the tracking entry point's settings (app id, channel, debug flag and a TrackingConfig),
 * filled in through the nested Builder and read through getters. ZTSdk.initSdk takes the app id
 * from the TrackingConfig, while onCustomEvent sends getAppId().
 */
package com.zalvaza.sas;

import com.zalvaza.sdk.tracking.TrackingConfig;

public class ZTConfig {
    public String appId;
    public String channel;
    public boolean debug;
    public TrackingConfig params;

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public TrackingConfig getParams() {
        return params;
    }

    public boolean isDebug() {
        return debug;
    }

    public static class Builder {
        /**
         * build() returns this same instance, so setters called after build() still change the
         * config already handed out.
         */
        public ZTConfig config = new ZTConfig();

        public Builder setAppId(String appId) {
            this.config.appId = appId;
            return this;
        }

        public Builder setChannel(String channel) {
            this.config.channel = channel;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.config.debug = debug;
            return this;
        }

        public Builder setParams(TrackingConfig trackingConfig) {
            this.config.params = trackingConfig;
            return this;
        }

        public ZTConfig build() {
            return this.config;
        }
    }
}
