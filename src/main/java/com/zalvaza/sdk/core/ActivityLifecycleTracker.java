/*
 * Once registered as application lifecycle callbacks, keeps the owner's currentActivity pointing
 * at the most recently created or resumed activity, and forwards resume and pause events to ZDSdk
 * and then ZBSdk.
 */
package com.zalvaza.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zalvaza.bridge.ZBSdk;
import com.zalvaza.dmp.ZDSdk;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public final SdkCoreImpl owner;

    public ActivityLifecycleTracker(SdkCoreImpl coreSdk) {
        this.owner = coreSdk;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        this.owner.currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Set again on resume, so returning to an earlier activity makes it current without a new
        // create event.
        this.owner.currentActivity = activity;
        ZDSdk.onResume(activity);
        ZBSdk.onResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ZDSdk.onPause(activity);
        ZBSdk.onPause(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
