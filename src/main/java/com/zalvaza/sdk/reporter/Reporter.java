package com.zalvaza.sdk.reporter;

import android.app.Activity;

import com.zalvaza.dmp.ZDSdk;
import com.zalvaza.sdk.dmp.DmpManager;

import org.json.JSONObject;

/**
 * A DMP reporter: writes each event it receives, and the app's resume and pause, through the DMP
 * logger under its own name.
 */
public abstract class Reporter {
    public final String name;

    protected Reporter(String name) {
        this.name = name;
    }

    public void onEvent(JSONObject event) {
        ZDSdk.sdk.logger.log("%s %s", name, event);
    }

    public void weekStayEvent() {
        onEvent(DmpManager.event("weekStayEvent"));
    }

    public void onResume(Activity activity) {
        ZDSdk.sdk.logger.debug("%s resume %s", name, activity.getLocalClassName());
    }

    public void onPause(Activity activity) {
        ZDSdk.sdk.logger.debug("%s pause %s", name, activity.getLocalClassName());
    }
}
