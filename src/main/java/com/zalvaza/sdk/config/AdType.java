/*
 * Ad format codes with display names; placement configs are matched by getType(), for example 3
 * for rewarded video and 5 for splash.
 */
package com.zalvaza.sdk.config;

public enum AdType {
    UN_KNOW(999, "未知"),
    BANNER(1, "横幅广告"),
    INTERSTITIAL(2, "插屏广告"),
    REWARDED_VIDEO(3, "激励视频"),
    NATIVE(4, "信息流"),
    SPLASH(5, "开屏广告");
    public final int type;
    public final String name;

    AdType(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
