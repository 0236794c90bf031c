package com.zalvaza.sdk.dmp;

import com.zalvaza.sdk.core.BaseSdkModule;
import com.zalvaza.sdk.reporter.Reporter;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands each DMP event to every reporter once the SDK is ready; until then the events wait in
 * pendingEvents as JSON objects (a "type" and the arguments) and are replayed in order by markReady.
 */
public class DmpManager {
    public final List<Reporter> reporters = new ArrayList<>();
    public final List<JSONObject> pendingEvents = new ArrayList<>();
    public final BaseSdkModule logger = new BaseSdkModule("Dmp", false, false);
    public boolean initialized;
    public boolean ready;

    public void activeEvent() {
        send(event("activeEvent"));
    }

    public void registerEvent(String loginType, String customId, boolean success) {
        send(event("registerEvent", "loginType", loginType, "customId", customId, "success", success));
    }

    public void loginEvent(String loginType, String customId, boolean success) {
        send(event("loginEvent", "loginType", loginType, "customId", customId, "success", success));
    }

    public void customEvent(String customEvent, JSONObject customData) {
        send(event("customEvent", "customEvent", customEvent, "customData", customData));
    }

    public void payEvent(String customId, String loginType, String registerTime, int payTimes, String firstPayTime,
                         String lastPayTime, boolean firstPayResult, int payCent, boolean useCash) {
        send(event("payEvent", "customId", customId, "loginType", loginType, "registerTime", registerTime,
                "payTimes", payTimes, "firstPayTime", firstPayTime, "lastPayTime", lastPayTime,
                "firstPayResult", firstPayResult, "payCent", payCent, "useCash", useCash));
    }

    public void nextDayStayEvent() {
        send(event("nextDayStayEvent"));
    }

    /**
     * Marks the SDK ready (the user has agreed and permissions are settled) and hands the queued
     * events to every reporter, in order, once.
     */
    public synchronized void markReady() {
        ready = true;
        List<JSONObject> queued = new ArrayList<>(pendingEvents);
        pendingEvents.clear();
        for (JSONObject event : queued) {
            deliver(event);
        }
    }

    private synchronized void send(JSONObject event) {
        if (ready) {
            deliver(event);
        } else {
            logger.log("SDK is init, %s after run", event.optString("type"));
            pendingEvents.add(event);
        }
    }

    private void deliver(JSONObject event) {
        logger.log(event.optString("type"));
        for (Reporter reporter : reporters) {
            reporter.onEvent(event);
        }
    }

    /**
     * An event of the given type with its arguments as name, value pairs.
     */
    public static JSONObject event(String type, Object... namesAndValues) {
        JSONObject event = new JSONObject();
        try {
            event.put("type", type);
            for (int i = 0; i < namesAndValues.length; i += 2) {
                event.put((String) namesAndValues[i], namesAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return event;
    }
}
