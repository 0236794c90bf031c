/*
 * One network entry of a placement config, mapped from JSON by fastjson; ecpm defaults to 0 and
 * sets the waterfall order.
 */
package com.zalvaza.sdk.config;

import com.alibaba.fastjson.annotation.JSONField;

public class AdNetworkItem {
    @JSONField(name = "ad_union")
    public int adUnion;
    @JSONField(name = "ecpm")
    public int ecpm = 0;
    @JSONField(name = "ad_unit_id")
    public String adUnitId;
}
