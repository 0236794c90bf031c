/*
 * Reports GroMore available only when its GMMediationAdSdk class loads, through one lazily created
 * shared instance.
 */
package com.zalvaza.sdk.gromore;

import com.zalvaza.sdk.adbase.AdStatus;

public class GroMoreChecker extends AdStatus {

    public static GroMoreChecker instance;

    public static GroMoreChecker getInstance() {
        if (instance == null) {
            instance = new GroMoreChecker();
        }
        return instance;
    }

    @Override
    public boolean isAvailable() {
        try {
            Class.forName("com.bytedance.msdk.api.v2.GMMediationAdSdk");
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

}
