/*
 * Reads and writes strings in the private SharedPreferences file "zs_sdk"; get and put are aliases
 * for getString and putString.
 */
package com.zalvaza.sdk.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's string cache over the SharedPreferences file "zs_sdk".
 */
public class PrefsHelper {
    private final SharedPreferences preferences;

    private PrefsHelper(Context context) {
        preferences = context.getSharedPreferences("zs_sdk", Context.MODE_PRIVATE);
    }

    /**
     * Each call builds a new wrapper; Android returns the same preferences object for the same
     * file name, so all wrappers see one store.
     */
    public static PrefsHelper getInstance(Context context) {
        return new PrefsHelper(context);
    }

    public Object get(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        preferences.edit().putString(key, value).apply();
    }
}
