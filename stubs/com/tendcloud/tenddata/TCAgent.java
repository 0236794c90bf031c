// Stand-in for the TalkingData analytics SDK (not on Maven Central): writes what it is given to the log.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * The analytics agent: set up with an app id and channel, then told of pages and events.
 */
public class TCAgent {
    private static final String TAG = "TCAgent";

    public static void init(Context context, String appId, String channel) {
        Log.i(TAG, "init " + appId + " " + channel);
    }

    public static void onPageStart(Context context, String pageName) {
        Log.i(TAG, "pageStart " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        Log.i(TAG, "pageEnd " + pageName);
    }

    public static void onEvent(Context context, String eventId, String label, Map<String, ?> data) {
        Log.i(TAG, "event " + eventId + " " + label + " " + data);
    }
}
