/*
 * Holds the settings that ZUSdk.initSdk reads: app id, channel, mediation parameters, ad
 * placements and the debug, preload and texture-view switches. Values are set through the nested
 * Builder or directly on the public fields and read back through the getters; nothing is checked
 * here.
 */
package com.zalvaza.ad;

import com.zalvaza.sdk.config.AdPlacementConfig;
import com.zalvaza.sdk.config.UnionAppConfig;

import java.util.List;

public class ZUConfig {
    public String appId;
    public String channel;
    public UnionAppConfig sdkParams;
    public List<AdPlacementConfig> ads;
    public boolean debug;
    /**
     * When true, initSdk ignores sdkParams and ads and restores the parameters and splash
     * placement cached by an earlier non-preload run, returning false if that cache is empty.
     */
    public boolean preload;
    public boolean useTextureView = false;

    public List<AdPlacementConfig> getAds() {
        return ads;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public UnionAppConfig getSdkParams() {
        return sdkParams;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isPreload() {
        return preload;
    }

    public boolean isUseTextureView() {
        return useTextureView;
    }

    public static class Builder {
        /**
         * The Builder writes straight into this one instance and build returns it without copying,
         * so a setter called after build still changes the config already handed out.
         */
        public ZUConfig config;

        public Builder() {
            this.config = new ZUConfig();
        }

        public ZUConfig build() {
            return this.config;
        }

        public Builder setAdConfig(List<AdPlacementConfig> params) {
            this.config.ads = params;
            return this;
        }

        public Builder setAppId(String params) {
            this.config.appId = params;
            return this;
        }

        public Builder setChannel(String params) {
            this.config.channel = params;
            return this;
        }

        public Builder setDebug(boolean params) {
            this.config.debug = params;
            return this;
        }

        public Builder setPreload(boolean params) {
            this.config.preload = params;
            return this;
        }

        public Builder setSdkParams(UnionAppConfig params) {
            this.config.sdkParams = params;
            return this;
        }

        public Builder setUseTextureView(boolean params) {
            this.config.useTextureView = params;
            return this;
        }
    }
}
