/*
 * Settings passed to ZSSdk.initSdk. The private constructor means instances come only from
 * Builder, which sets the debug and policy flags; app id, secret and channel are set afterwards
 * through setters on the built object.
 */
package com.zalvaza.sdk;

public class ZSConfig {
    public String appId;
    public String secret;
    public String channel;
    public boolean debug;
    public boolean policy;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isPolicy() {
        return policy;
    }

    public static class Builder {
        /**
         * build() hands out this one instance, so later builder calls change a config already
         * built.
         */
        public ZSConfig config = new ZSConfig();

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder policy(boolean policy) {
            config.policy = policy;
            return this;
        }

        public ZSConfig build() {
            return config;
        }
    }

    private ZSConfig() {

    }
}
