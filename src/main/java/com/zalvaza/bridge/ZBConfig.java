/*
 * Holds the bridge's app id, channel and debug flag, set through chained Builder setters and read
 * back through the getters.
 */
package com.zalvaza.bridge;

/**
 * Settings of the bridge. Builder writes into one ZBConfig instance, so build() returns that same
 * object.
 */
public class ZBConfig {
    public String appId;
    public String channel;
    public boolean debug;

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public boolean isDebug() {
        return debug;
    }

    public static class Builder {
        /**
         * The setters write straight into this instance, so a setter called after build still
         * changes the config that build returned. Fields left unset stay null or false.
         */
        public ZBConfig config = new ZBConfig();

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setChannel(String channel) {
            config.channel = channel;
            return this;
        }

        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public ZBConfig build() {
            return config;
        }
    }
}
