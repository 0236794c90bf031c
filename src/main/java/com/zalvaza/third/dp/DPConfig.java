/*
 * Holds the DP setting name that DPAd passes to DPSdk.init. The Builder fills a single DPConfig,
 * and each build call returns that same instance.
 */
package com.zalvaza.third.dp;

public class DPConfig {

    public String settingName;

    public String getSettingName() {
        return settingName;
    }

    public static class Builder {

        public DPConfig config = new DPConfig();

        public Builder setSettingName(String settingName) {
            config.settingName = settingName;
            return this;
        }

        public DPConfig build() {
            return config;
        }

    }

}
