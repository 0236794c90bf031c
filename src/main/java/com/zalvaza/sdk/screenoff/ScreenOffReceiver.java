/*
 * Keeps at most one screen-off receiver registered, on the application context, and starts
 * ZSScreenOffActivity in a new task on each screen-off broadcast. The two static fields are the
 * shared state and change only under the class lock, so a repeated register, or an unregister with
 * nothing registered, does nothing.
 */
package com.zalvaza.sdk.screenoff;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zalvaza.lib.activity.ZSScreenOffActivity;

/**
 * Brings up ZSScreenOffActivity when the screen turns off. Registered while the game runs:
 * register(context) on its creation, unregister() on its destruction.
 */
public class ScreenOffReceiver extends BroadcastReceiver {

    private static ScreenOffReceiver registered;
    private static Context registeredContext;

    public static synchronized void register(Context context) {
        if (registered == null) {
            registeredContext = context.getApplicationContext();
            registered = new ScreenOffReceiver();
            registeredContext.registerReceiver(registered, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        }
    }

    public static synchronized void unregister() {
        if (registered != null) {
            registeredContext.unregisterReceiver(registered);
            registered = null;
            registeredContext = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            // The receiver's context is not an activity, so the new-task flag is required to start
            // an activity from it.
            context.startActivity(new Intent(context, ZSScreenOffActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
