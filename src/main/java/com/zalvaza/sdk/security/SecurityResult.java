/*
 * Stores the latest security result in static fields, with errorCode at -1 until the first
 * setResult, and delivers each result to every queued callback, then empties the queue.
 */
package com.zalvaza.sdk.security;

import java.util.ArrayList;

public class SecurityResult {
    public static int errorCode = -1;
    public static String errorMessage = null;
    public static final ArrayList<SecurityCallback> pendingCallbacks = new ArrayList<>();

    public static void setResult(int code, String message) {
        errorCode = code;
        errorMessage = message;
        if (pendingCallbacks.size() > 0) {
            for (SecurityCallback callback : pendingCallbacks) {
                callback.onResult(code, message);
            }
            pendingCallbacks.clear();
        }
    }
}
