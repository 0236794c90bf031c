package com.zalvaza.sdk.reporter;

import android.app.Activity;

import com.zalvaza.dmp.ZDSdk;

import org.json.JSONObject;

/**
 * The DMP's tracking reporter; after the DMP is ready, each event and resume also runs afterReady.
 */
public class TrackingReporter extends Reporter {
    public TrackingReporter() {
        super("tracking");
    }

    @Override
    public void onEvent(JSONObject event) {
        super.onEvent(event);
        afterReady();
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        if (ZDSdk.sdk.ready) {
            afterReady();
        }
    }

    /**
     * Where the waiting "reyun" device sessions (PendingCallbacks.callbacks) are answered, once the
     * bridge that gives the device id compiles.
     */
    void afterReady() {
    }
}
