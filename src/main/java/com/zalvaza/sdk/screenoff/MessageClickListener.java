package com.zalvaza.sdk.screenoff;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Tapping the lock-screen message opens the game through its launch activity and closes the
 * message.
 */
public class MessageClickListener implements View.OnClickListener {

    private final Activity activity;

    public MessageClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (launch != null) {
            activity.startActivity(launch);
        }
        activity.finish();
    }
}
