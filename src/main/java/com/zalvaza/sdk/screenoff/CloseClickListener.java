package com.zalvaza.sdk.screenoff;

import android.app.Activity;
import android.view.View;

/**
 * The close control of the lock-screen message: closes it.
 */
public class CloseClickListener implements View.OnClickListener {

    private final Activity activity;

    public CloseClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
