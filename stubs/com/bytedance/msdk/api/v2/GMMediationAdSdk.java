package com.bytedance.msdk.api.v2;

import android.content.Context;

/**
 * Stand-in for the GroMore mediation SDK's entry point. It keeps the init settings and the user
 * segment; ads of this stand-in load without it.
 */
public class GMMediationAdSdk {
    public static GMAdConfig config;
    public static GMConfigUserInfoForSegment userInfo;

    public static void initialize(Context context, GMAdConfig adConfig) {
        config = adConfig;
    }

    public static void setUserInfoForSegment(GMConfigUserInfoForSegment segment) {
        userInfo = segment;
    }
}
