package com.zalvaza.sdk.core;

import android.util.Log;

/**
 * Logger of one SDK module, written to logcat under "ZS" + the module's name. log lines are always
 * written; debug lines only while debug or testMode is on.
 */
public class BaseSdkModule {
    public final String name;
    public boolean debug;
    public boolean testMode;

    public BaseSdkModule(String name, boolean debug, boolean testMode) {
        this.name = name;
        this.debug = debug;
        this.testMode = testMode;
    }

    public void log(String format, Object... args) {
        Log.i("ZS" + name, args.length == 0 ? format : String.format(format, args));
    }

    public void debug(String format, Object... args) {
        if (debug || testMode) {
            Log.d("ZS" + name, args.length == 0 ? format : String.format(format, args));
        }
    }
}
