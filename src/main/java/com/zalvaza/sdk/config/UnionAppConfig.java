/*
 * App-level network credentials mapped by fastjson: an app id read from the key mAppId, plus a
 * TopOn app id and key.
 */
package com.zalvaza.sdk.config;

import com.alibaba.fastjson.annotation.JSONField;

public class UnionAppConfig {
    @JSONField(name = "mAppId")
    public String appId;
    @JSONField(name = "top_on_app_id")
    public String topOnAppId;
    @JSONField(name = "top_on_app_key")
    public String topOnAppKey;
}
