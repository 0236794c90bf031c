package com.zalvaza.sdk.reporter;

import android.app.Activity;

import com.zalvaza.bridge.ZBSdk;
import com.zalvaza.dmp.ZDSdk;
import com.zalvaza.sdk.security.PendingCallbacks;
import com.zalvaza.sdk.security.SecurityCallback;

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
     * Answers each waiting "reyun" device session once, with the device id the bridge uses.
     */
    void afterReady() {
        for (SecurityCallback callback : PendingCallbacks.callbacks) {
            callback.onResult(0, ZBSdk.login());
        }
        PendingCallbacks.callbacks.clear();
    }
}
