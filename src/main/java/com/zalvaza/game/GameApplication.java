/*
 * Reads the app id, channel and debug flag from resources once and passes them to each SDK's init
 * in turn: ZS first, then ZB, ZD, ZT and finally ZU. Each SDK gets its own config built from those
 * same three values.
 */
package com.zalvaza.game;

import android.app.Application;

import com.zalvaza.ad.ZUConfig;
import com.zalvaza.ad.ZUSdk;
import com.zalvaza.bridge.ZBConfig;
import com.zalvaza.bridge.ZBSdk;
import com.zalvaza.dmp.ZDConfig;
import com.zalvaza.dmp.ZDSdk;
import com.zalvaza.sas.ZTConfig;
import com.zalvaza.sas.ZTSdk;
import com.zalvaza.sdk.ZSConfig;
import com.zalvaza.sdk.ZSSdk;
import com.zalvaza.sdk.tracking.TrackingConfig;

/**
 * The app's start: creates the SDKs. Nothing here reads device data; what needs consent waits for
 * SplashActivity (ThirdSDK.afterPermission, ZSSdk.afterPermission).
 */
public class GameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        String appId = getString(R.string.zs_app_id);
        String channel = getString(R.string.zs_channel);
        boolean debug = getResources().getBoolean(R.bool.zs_debug);

        // The ZS config also takes the user_privacy resource as its policy setting. Its app id and
        // channel are set on the built object rather than through the builder.
        ZSConfig config = new ZSConfig.Builder().debug(debug).policy(getResources().getBoolean(R.bool.user_privacy)).build();
        config.setAppId(appId);
        config.setChannel(channel);
        ZSSdk.initSdk(this, config);
        ZBSdk.initSdk(this, new ZBConfig.Builder().setAppId(appId).setChannel(channel).setDebug(debug).build());
        ZDSdk.initSdk(this, new ZDConfig.Builder().setAppId(appId).setChannel(channel).setDebug(debug).build());
        // The tracking params carry their own app id from td_app_id, separate from the shared
        // zs_app_id passed to every SDK.
        TrackingConfig tracking = new TrackingConfig();
        tracking.appId = getString(R.string.td_app_id);
        ZTSdk.initSdk(this, new ZTConfig.Builder().setAppId(appId).setChannel(channel).setDebug(debug)
                .setParams(tracking).build());
        // Ads init last and with preload switched on.
        ZUSdk.initSdk(this, new ZUConfig.Builder().setAppId(appId).setChannel(channel).setDebug(debug)
                .setPreload(true).build());
    }
}
