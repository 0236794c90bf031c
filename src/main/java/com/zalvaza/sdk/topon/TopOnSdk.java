/*
 * Lazily created singleton that reports whether the TopOn SDK's core class can be loaded at
 * runtime.
 */
package com.zalvaza.sdk.topon;

import com.zalvaza.sdk.adbase.AdStatus;

public class TopOnSdk extends AdStatus {

    public static TopOnSdk instance;

    public static TopOnSdk getInstance() {
        if (instance == null) {
            instance = new TopOnSdk();
        }

        return instance;
    }

    public boolean isAvailable() {
        try {
            // Any Throwable from the lookup, including ClassNotFoundException or a linkage error,
            // makes this return false.
            Class.forName("com.anythink.core.api.ATSDK");
            return true;
        } catch (Throwable ignore) {
        }

        return false;
    }

}
