/*
 * A placement config mapped from JSON by fastjson. adType is checked against AdType codes, and ads
 * holds the entries sorted by ecpm before loading. callback and adStrategy are copied onto the
 * rewarded-video loader.
 */
package com.zalvaza.sdk.config;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * 代码位配置
 */
public class AdPlacementConfig {
    @JSONField(name = "ad_id")
    public String adId;
    @JSONField(name = "ad_type")
    public int adType;
    @JSONField(name = "ad_strategy")
    public ArrayList<Integer> adStrategy;
    @JSONField(name = "ads")
    public ArrayList<AdNetworkItem> ads;
    @JSONField(name = "callback")
    public String callback;
}
