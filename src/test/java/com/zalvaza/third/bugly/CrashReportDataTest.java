/*
 * Checks that bridge calls from JS reach Bugly's CrashReport: a user-data key and value, and a
 * user id set by both the register event and the login event.
 */
package com.zalvaza.third.bugly;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;
import com.zalvaza.bridge.ZBSdk;
import com.zalvaza.game.GameRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Crash-report data and the user id from JS reach Bugly.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportDataTest {

    @Test
    public void userDataAndUserIdReachCrashReport() {
        GameRun.consent();
        Context app = RuntimeEnvironment.getApplication();
        ZBSdk.putBuglyUserData("level", "7");
        assertEquals("7", CrashReport.getUserData(app, "level"));
        ZBSdk.registerEvent("wx", "u1", true);
        assertEquals("u1", CrashReport.getUserId());
        // A login after a register overwrites the id, so u1 becomes u2.
        ZBSdk.loginEvent("wx", "u2", true);
        assertEquals("u2", CrashReport.getUserId());
    }
}
