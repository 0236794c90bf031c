package com.anythink.core.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the TopOn SDK's entry point. It keeps the app id and key, the log flag and each
 * placement's custom map; ads of this stand-in load without them.
 */
public class ATSDK {
    public static String appId;
    public static String appKey;
    public static boolean networkLogDebug;
    public static final Map<String, Map<String, Object>> placementCustomMaps = new HashMap<>();

    public static void init(Context context, String id, String key) {
        appId = id;
        appKey = key;
    }

    public static void setNetworkLogDebug(boolean debug) {
        networkLogDebug = debug;
    }

    public static void initPlacementCustomMap(String placementId, Map<String, Object> customMap) {
        placementCustomMaps.put(placementId, customMap);
    }
}
