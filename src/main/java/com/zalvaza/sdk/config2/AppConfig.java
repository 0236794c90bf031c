/*
 * Carries gameUuid and attribute values, serialized by fastjson under those exact names.
 */
package com.zalvaza.sdk.config2;

import com.alibaba.fastjson.annotation.JSONField;

public class AppConfig {
    @JSONField(name = "gameUuid")
    public String gameUuid = "";
    @JSONField(name = "attribute")
    public int attribute = 0;
}
