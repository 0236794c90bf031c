/*
 * Checks that ZDSdk holds DMP events until markReady and then sends each one to three reporters.
 * The events are read back as log lines under the ZSDmp tag, one "<reporter> <json>" line per
 * reporter and event.
 */
package com.zalvaza.dmp;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * DMP events from ZDSdk, set up as the app's start does, reaching the three reporters.
 */
@RunWith(RobolectricTestRunner.class)
public class ZDSdkTest {

    @Before
    public void start() {
        ZDSdk.initSdk(RuntimeEnvironment.getApplication(), new ZDConfig.Builder().setAppId("ap1").setChannel("c").build());
        // The SDK object outlives a test, so ready is forced back to false and the log cleared
        // before each test.
        ZDSdk.sdk.ready = false;
        ShadowLog.clear();
    }

    private static List<String> reported() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ZSDmp")) {
            // Only lines with a JSON body count as reports; other lines under the tag are skipped.
            if (item.msg.contains(" {")) {
                lines.add(item.msg);
            }
        }
        return lines;
    }

    private static List<String> toEveryReporter(String... events) {
        // Expected order: for each event in turn, the event, stats and tracking reporters.
        List<String> lines = new ArrayList<>();
        for (String event : events) {
            for (String reporter : new String[]{"event", "stats", "tracking"}) {
                lines.add(reporter + " " + event);
            }
        }
        return lines;
    }

    @Test
    public void eventsAfterReadyReachEveryReporter() {
        ZDSdk.sdk.markReady();
        ZDSdk.activeEvent();
        ZDSdk.weekStayEvent();
        assertEquals(toEveryReporter("{\"type\":\"activeEvent\"}", "{\"type\":\"weekStayEvent\"}"), reported());
    }

    @Test
    public void eventsBeforeReadyAreSentOnceInOrderWhenReady() {
        ZDSdk.registerEvent("wx", "u1", true);
        ZDSdk.weekStayEvent();
        assertEquals(new ArrayList<String>(), reported());

        ZDSdk.sdk.markReady();
        // The second markReady sends nothing more, because the held events are flushed only once.
        ZDSdk.sdk.markReady();
        assertEquals(toEveryReporter(
                "{\"type\":\"registerEvent\",\"loginType\":\"wx\",\"customId\":\"u1\",\"success\":true}",
                "{\"type\":\"weekStayEvent\"}"), reported());
    }
}
