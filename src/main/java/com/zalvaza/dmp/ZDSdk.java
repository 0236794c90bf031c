/*
 * Static front for one shared DmpManager: initSdk sets up its logger and registers three
 * reporters, activity pause and resume fan out to every registered reporter, and most event calls
 * pass straight to the manager. weekStayEvent handles itself instead: it sends to each reporter
 * when the manager is ready, and otherwise puts a JSON object naming the event type on the
 * manager's pending list.
 */
package com.zalvaza.dmp;

import android.app.Activity;
import android.content.Context;

import com.zalvaza.sdk.dmp.DmpManager;
import com.zalvaza.sdk.reporter.EventReporter;
import com.zalvaza.sdk.reporter.Reporter;
import com.zalvaza.sdk.reporter.StatsReporter;
import com.zalvaza.sdk.reporter.TrackingReporter;

import org.json.JSONException;
import org.json.JSONObject;

public class ZDSdk {

    public static final DmpManager sdk = new DmpManager();

    public static void onResume (Activity activity) {
        // Walks whatever reporters the manager holds at call time, so the three reporters from
        // initSdk get lifecycle calls only after initSdk has run.
        for (Reporter listener : sdk.reporters) {
            listener.onResume(activity);
        }
    }

    public static void onPause (Activity activity) {
        for (Reporter listener : sdk.reporters) {
            listener.onPause(activity);
        }
    }

    public static void initSdk (Context context, ZDConfig config) {
        // Guarded by the initialized flag, so a second call changes nothing, including the debug
        // setting, and this method never adds the reporters twice.
        if (!sdk.initialized) {
            sdk.logger.debug = config.isDebug();
            // Test mode is on only when the app id is exactly "ap_test"; a null id gives false
            // rather than throwing, because equals is called on the literal.
            sdk.logger.testMode = "ap_test".equals(config.getAppId());
            sdk.reporters.add(new EventReporter());
            sdk.reporters.add(new StatsReporter());
            sdk.reporters.add(new TrackingReporter());
            sdk.initialized = true;
        }
    }

    public static void activeEvent () {
        sdk.activeEvent();
    }

    public static void registerEvent (String loginType, String customId, boolean success) {
        sdk.registerEvent(loginType, customId, success);
    }

    public static void loginEvent (String loginType, String customId, boolean success) {
        sdk.loginEvent(loginType, customId, success);
    }

    public static void customEvent (String customEvent, JSONObject customData) {
        sdk.customEvent(customEvent, customData);
    }

    public static void payEvent (String customId, String loginType, String registerTime, int payTimes, String firstPayTime, String lastPayTime, boolean firstPayResult, int payCent, boolean useCash) {
        sdk.payEvent(customId, loginType, registerTime, payTimes, firstPayTime, lastPayTime, firstPayResult, payCent, useCash);
    }

    public static void weekStayEvent () {
        if (sdk.ready) {
            sdk.logger.log("weekStayEvent");
            for (Reporter listener : sdk.reporters) {
                listener.weekStayEvent();
            }
        } else {
            // Queue the event until the SDK is ready
            sdk.logger.log("SDK is init, weekStayEvent after run");
            JSONObject event = new JSONObject();
            try {
                event.put("type", "weekStayEvent");
                sdk.pendingEvents.add(event);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void nextDayStayEvent () {
        sdk.nextDayStayEvent();
    }
}
