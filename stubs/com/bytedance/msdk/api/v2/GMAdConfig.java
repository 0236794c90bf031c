package com.bytedance.msdk.api.v2;

/**
 * Stand-in for the GroMore mediation SDK's init settings: the app id, name, debug flag and user
 * segment.
 */
public class GMAdConfig {
    public final String appId;
    public final String appName;
    public final boolean debug;
    public final GMConfigUserInfoForSegment segment;

    GMAdConfig(Builder builder) {
        this.appId = builder.appId;
        this.appName = builder.appName;
        this.debug = builder.debug;
        this.segment = builder.segment;
    }

    /**
     * Unlike the GroMore SDK's builder, this one takes no privacy or per-network options, only the
     * four values it copies into the config.
     */
    public static class Builder {
        private String appId;
        private String appName;
        private boolean debug;
        private GMConfigUserInfoForSegment segment;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setConfigUserInfoForSegment(GMConfigUserInfoForSegment segment) {
            this.segment = segment;
            return this;
        }

        public GMAdConfig build() {
            return new GMAdConfig(this);
        }
    }
}
