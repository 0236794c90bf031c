package com.zalvaza.third;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;

import com.zalvaza.lib.util.ZSUtils;
import com.zalvaza.sdk.R;
import com.zalvaza.sdk.ZSSdk;
import com.zalvaza.sdk.core.SdkCoreImpl;
import com.zalvaza.sdk.factory.SdkLoader;
import com.zalvaza.sdk.screenoff.ScreenOffReceiver;
import com.zalvaza.sdk.security.SecurityInitHandler;
import com.zalvaza.sdk.wechat.WxReceiver;
import com.zalvaza.sdk.wechat.WxRegistry;
import com.zalvaza.third.bugly.BuglyAgent;

import net.security.device.api.SecurityDevice;

/**
 * The third-party SDKs around the game's activities: what needs the user's consent is set up in
 * afterPermission, and the screen-off receiver lives while the game screen does.
 */
public class ThirdSDK {

    public static void onCreate(Activity activity) {
        ScreenOffReceiver.register(activity);
    }

    public static void onStart() {
    }

    public static void onStop() {
    }

    public static void onDestroy() {
        ScreenOffReceiver.unregister();
    }

    public static void unHookMacAddress() {
        ZSUtils.macReadable = true;
    }

    /**
     * Called once the user agreed and permissions are settled.
     */
    public static void afterPermission() {
        SdkCoreImpl core = (SdkCoreImpl) ZSSdk.impl;
        Context context = core.application;
        SecurityDevice.getInstance().init(context, context.getString(R.string.security_app_key), new SecurityInitHandler());
        WxRegistry.sdkHandler = SdkLoader.load(context, context.getString(R.string.wx_app_id), false);
        context.registerReceiver(new WxReceiver(), new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        WxRegistry.initialized = true;
        BuglyAgent.init(context, context.getString(R.string.bugly_app_id), core.config.isDebug());
    }
}
