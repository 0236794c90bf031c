package com.zalvaza.third.bugly;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * Crash-report data of the game, handed to Tencent Bugly's CrashReport. init runs once the user
 * has agreed to the privacy policy.
 */
public final class BuglyAgent {

    private BuglyAgent() {
    }

    public static void init(Context context, String appId, boolean debug) {
        CrashReport.initCrashReport(context.getApplicationContext(), appId, debug);
    }

    public static void putUserData(Context context, String key, String value) {
        CrashReport.putUserData(context, key, value);
    }

    public static void setUserId(String userId) {
        CrashReport.setUserId(userId);
    }
}
