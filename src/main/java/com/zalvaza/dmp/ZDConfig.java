/*
 * Holds the app id, channel and debug flag for the analytics setup. A chained Builder writes them
 * into one ZDConfig that it creates in its constructor, and build hands back that same object.
 */
package com.zalvaza.dmp;

public class ZDConfig {

    public String appId;
    public String channel;
    public boolean debug;

    public String getAppId () {
        return this.appId;
    }

    public String getChannel () {
        return this.channel;
    }

    public boolean isDebug () {
        return this.debug;
    }

    public static class Builder {

        public ZDConfig config;

        public Builder () {
            config = new ZDConfig();
        }

        /**
         * Returns the instance itself, so setter calls made after build still change the config
         * that was returned.
         */
        public ZDConfig build () {
            return config;
        }

        public Builder setAppId (String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setChannel (String channel) {
            config.channel = channel;
            return this;
        }

        public Builder setDebug (boolean debug) {
            ZDConfig.setDebug(config, debug);
            return this;
        }
    }

    public static boolean setDebug (ZDConfig zDConfig, boolean debug) {
        zDConfig.debug = debug;
        return debug;
    }
}
