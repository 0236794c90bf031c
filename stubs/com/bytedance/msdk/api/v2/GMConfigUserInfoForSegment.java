package com.bytedance.msdk.api.v2;

import java.util.Map;

/**
 * Stand-in for the GroMore mediation SDK's user segment: the channel and custom key/values.
 */
public class GMConfigUserInfoForSegment {
    public String channel;
    public Map<String, String> customInfos;

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCustomInfos(Map<String, String> customInfos) {
        this.customInfos = customInfos;
    }
}
