/*
 * Holds one process-wide, mutable list of SecurityCallback instances, created at class load.
 */
package com.zalvaza.sdk.security;

import java.util.ArrayList;

public class PendingCallbacks {
    public static final ArrayList<SecurityCallback> callbacks = new ArrayList<>();
}
