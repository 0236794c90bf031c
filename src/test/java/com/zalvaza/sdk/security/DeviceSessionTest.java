/*
 * JS asks for a device session by type, "ali" or "reyun", and hears a zsCall.onDeviceSession line
 * carrying the type, a code and the session in Base64. The tests check that the answer is held
 * back until the security init result is in, or until the dmp side is ready and an event comes.
 */
package com.zalvaza.sdk.security;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import com.zalvaza.bridge.ZBSdk;
import com.zalvaza.dmp.ZDSdk;
import com.zalvaza.game.GameRun;
import com.zalvaza.sdk.ZSSdk;

import net.security.device.api.SecurityDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * JS asks for the device session and hears it once the security or tracking side has one.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSessionTest {
    private final List<String> js = new CopyOnWriteArrayList<>();

    @Before
    public void start() {
        // per-process state, and each test is a fresh app
        SecurityResult.errorCode = -1;
        // Both values are reset so that each test's request waits for the result that test itself
        // supplies.
        ZDSdk.sdk.ready = false;
        ZBSdk.onJSEvent(js::add);
    }

    /**
     * Builds the expected line; session("ali", 0, "x") gives zsCall.onDeviceSession('ali', 0,
     * 'eA=='); with NO_WRAP keeping the Base64 on one line.
     */
    private static String session(String type, int code, String session) {
        return "zsCall.onDeviceSession('" + type + "', " + code + ", '"
                + Base64.encodeToString(session.getBytes(), Base64.NO_WRAP) + "');";
    }

    @Test
    public void aliSessionReachesJsOnceTheResultIsIn() throws Exception {
        GameRun.consent();
        // Nothing is heard before init finishes; after polling for up to 10 s, the held request
        // and a second one both get the same line.
        ZBSdk.onDeviceSession("ali");
        assertEquals(Collections.emptyList(), js);
        for (long end = System.currentTimeMillis() + 10000; js.isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
        }
        ZBSdk.onDeviceSession("ali");
        String answer = session("ali", 0, SecurityResult.errorMessage);
        assertEquals(Arrays.asList(answer, answer), js);
    }

    @Test
    public void failedInitReachesJsWithItsCode() {
        ZBSdk.onDeviceSession("ali");
        // Calling init directly with this handler delivers a failure, whose code 2 and message
        // answer the earlier request at once.
        SecurityDevice.getInstance().init(RuntimeEnvironment.getApplication(), "", new SecurityInitHandler());
        assertEquals(Collections.singletonList(session("ali", 2, "Ali Security Unknown Error.")), js);
    }

    @Test
    public void reyunSessionIsAnsweredOnceDmpIsReadyAndAnEventComes() {
        // Neither the request nor activeEvent answers anything until afterPermission makes the dmp
        // side ready, and then the session is ZBSdk.login()'s value.
        ZBSdk.onDeviceSession("reyun");
        ZBSdk.activeEvent();
        assertEquals(Collections.emptyList(), js);
        ZSSdk.afterPermission();
        assertEquals(Collections.singletonList(session("reyun", 0, ZBSdk.login())), js);
    }
}
