// Stand-in for the WeChat sign-in SDK (not available here): its loader.
package com.zalvaza.sdk.factory;

import android.content.Context;

import com.zalvaza.sdk.handler.ActivityHandler;
import com.zalvaza.sdk.handler.AuthActivityHandler;

/**
 * Gives the WeChat sign-in handler for an app id. The signature check is not made here.
 */
public final class SdkLoader {

    private SdkLoader() {
    }

    public static ActivityHandler load(Context context, String appId, boolean checkSignature) {
        return new AuthActivityHandler(context, appId);
    }
}
