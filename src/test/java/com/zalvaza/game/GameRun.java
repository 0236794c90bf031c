package com.zalvaza.game;

import com.tencent.bugly.crashreport.CrashReport;
import com.zalvaza.bridge.ZBSdk;
import com.zalvaza.sdk.ZSSdk;
import com.zalvaza.third.ThirdSDK;

import org.robolectric.Robolectric;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The tests' start: the app past the user's consent (the two calls SplashActivity makes once
 * permissions are settled), then the game screen, with what JS and native callbacks hear.
 */
public final class GameRun {
    public final List<String> js = new CopyOnWriteArrayList<>();
    public final List<String> cs = new CopyOnWriteArrayList<>();
    public final MainActivity main;

    public GameRun() {
        consent();
        ZBSdk.onJSEvent(js::add);
        ZBSdk.onCSEvent((method, data) -> cs.add(method + " " + data));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** What SplashActivity runs once the user agreed and permissions are settled. */
    public static void consent() {
        // Bugly reports to its servers; here to no server at all (port 0 on this machine).
        CrashReport.setServerUrl("http://127.0.0.1:0/");
        ThirdSDK.afterPermission();
        ZSSdk.afterPermission();
    }
}
