/*
 * Broadcast receiver that ignores the intent and calls handleResult(null, 0L) on
 * WxRegistry.sdkHandler, which must already be an AuthActivityHandler.
 */
package com.zalvaza.sdk.wechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalvaza.sdk.handler.ActivityHandler;
import com.zalvaza.sdk.handler.AuthActivityHandler;

public final class WxReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ActivityHandler activityHandler = WxRegistry.sdkHandler;
        ((AuthActivityHandler) activityHandler).handleResult(null, 0L);
    }
}
