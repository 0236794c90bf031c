/*
 * Drives SplashActivity through Robolectric from a first launch. It covers the consent dialog and
 * its two policy links, the permission request, the splash ad on later launches, and the JS and
 * native answers that depend on consent. Each test instance has its own js and cs lists, filled by
 * listeners registered in @Before, so every assertion compares the exact order of strings heard.
 * grantPermissionsAndAgreeEarlier plays a whole agreed first run and then wipes its dialog and
 * started intents, so the launch that follows counts as a later launch.
 */
package com.zalvaza.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.tencent.bugly.crashreport.CrashReport;
import com.zalvaza.ad.ZUConfig;
import com.zalvaza.ad.ZUSdk;
import com.zalvaza.bridge.ZBSdk;
import com.zalvaza.sdk.config.AdNetworkItem;
import com.zalvaza.sdk.config.AdPlacementConfig;
import com.zalvaza.sdk.config.UnionAppConfig;
import com.zalvaza.sdk.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's start from its launcher: consent, permissions, the splash ad, and the JS answers that
 * rest on consent (policy result, SDK login result) and the SDK reports.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Each string handed to the JS listener, in order; JUnit makes a new instance, and so a new
     * list, for each test.
     */
    private final List<String> js = new ArrayList<>();
    /**
     * Native callbacks recorded as the method name and its data joined by one space.
     */
    private final List<String> cs = new ArrayList<>();
    private Application app;

    @Before
    public void registerCallbacks() {
        // The listeners are registered before any launch, so callbacks fired while an activity is
        // set up are already recorded.
        app = RuntimeEnvironment.getApplication();
        // Bugly, set up after consent, reports to no server at all (port 0 on this machine).
        CrashReport.setServerUrl("http://127.0.0.1:0/");
        ZBSdk.onJSEvent(js::add);
        ZBSdk.onCSEvent((method, data) -> cs.add(method + " " + data));
    }

    /**
     * setup() runs create, start and resume and makes the window visible, so the consent dialog or
     * splash logic has run when this returns.
     */
    private ActivityController<SplashActivity> launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup();
    }

    /**
     * Takes DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE, clicks it on the newest dialog,
     * then drains the main looper so work posted by the click has run before the caller asserts.
     */
    private static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pops started intents until one names a component, skipping those without one; returns that
     * class name, or null once none are left.
     */
    private static String startedActivity(SplashActivity activity) {
        Intent next;
        do {
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Both permissions are granted before this launch, so agreeing leads straight on; the reset
     * and clear keep this run's dialog and intents out of the caller's checks.
     */
    private void grantPermissionsAndAgreeEarlier() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        launch();
        click(DialogInterface.BUTTON_POSITIVE);
        // Without this, getLatestAlertDialog would still return the consent dialog and a later
        // null check would fail.
        ShadowAlertDialog.reset();
        shadowOf(app).clearNextStartedActivities();
    }

    @Test
    public void agreeingAsksPermissionsThenTheFirstLaunchOpensTheGame() {
        SplashActivity activity = launch().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The dialog body is Spanned text whose URLSpans are the links; they must be the agreement
        // URL and then the privacy URL, in that order.
        Spanned text = (Spanned) ((TextView) shadowOf(dialog).getView()).getText();
        List<String> links = new ArrayList<>();
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            links.add(span.getURL());
        }
        assertEquals(List.of(app.getString(R.string.agreement_url), app.getString(R.string.privacy_url)), links);

        click(DialogInterface.BUTTON_POSITIVE);
        // Agreeing requests permissions with code 1024, including fine location, and nothing
        // starts until the result arrives.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1024, request.requestCode);
        assertTrue(List.of(request.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        assertNull(startedActivity(activity));

        // A fresh int[] is all zeros, which is PackageManager.PERMISSION_GRANTED, so every
        // requested permission counts as granted.
        activity.onRequestPermissionsResult(1024, request.requestedPermissions, new int[request.requestedPermissions.length]);
        assertEquals(MainActivity.class.getName(), startedActivity(activity));
        assertTrue(activity.isFinishing());

        // Consent given: the SDK has loaded its settings, so JS hears the login result.
        ZBSdk.onSdkLoginResult();
        // The same answer goes to both sides: a JS call with the game id and 1, and JSON holding
        // attribute 1 and gameUuid.
        assertEquals(List.of("zsCall.onSdkLoginResult('klclb-game', 1);"), js);
        assertEquals(List.of("onSdkLoginResult {\"attribute\":1,\"gameUuid\":\"klclb-game\"}"), cs);
    }

    @Test
    public void disagreeingClosesTheApp() {
        SplashActivity activity = launch().get();
        // Refusing finishes the splash without opening the game, and the policy result given to JS
        // is then false.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
        assertNull(startedActivity(activity));

        ZBSdk.onPolicyResult();
        assertEquals(List.of("zsCall.onPolicyResult(false);"), js);
    }

    @Test
    public void agreementIsRememberedUntilLogout() {
        grantPermissionsAndAgreeEarlier();

        // No dialog on this launch shows that consent was kept; the policy result is true until
        // logout, false after it, and the next launch asks again.
        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        ZBSdk.onPolicyResult();

        ZBSdk.logout();
        ZBSdk.onPolicyResult();
        assertEquals(List.of("zsCall.onPolicyResult(true);", "zsCall.onPolicyResult(false);"), js);
        launch();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void laterLaunchShowsTheSplashAdAndOpensTheGameWhenItCloses() {
        grantPermissionsAndAgreeEarlier();

        SplashActivity activity = launch().get();
        // idle() runs only tasks due now, so the ad is still up and the game has not opened;
        // advancing the looper clock by two seconds lets the ad close and the game open.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(startedActivity(activity));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), startedActivity(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theGameOpensOnceWhenTheCountdownEndsBeforeTheSplashAdCloses() throws Exception {
        grantPermissionsAndAgreeEarlier();

        SplashActivity activity = launch().get();
        // The ad is showing and its close is held back on the looper; the 10 s countdown runs out.
        long deadline = System.nanoTime() + Duration.ofSeconds(15).toNanos();
        // Polls with real sleeps and never idles the looper, so the held-back close stays queued;
        // it gives up after 15 s, past the 10 s countdown.
        while (!activity.isFinishing() && System.nanoTime() < deadline) {
            Thread.sleep(100);
        }
        assertEquals(MainActivity.class.getName(), startedActivity(activity));

        // Running the held close afterwards must not open the game a second time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(startedActivity(activity));
    }

    @Test
    public void aLaunchOverTheRunningAppClosesItsSplash() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class);
        // Not being the task root before setup stands for a launch over the running app: the
        // splash finishes at once and no consent dialog appears.
        shadowOf(controller.get()).setIsTaskRoot(false);
        controller.setup();
        assertTrue(controller.get().isFinishing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void laterLaunchGoesStraightOnWhenTheSplashAdFails() {
        // Ads already configured with a splash placement whose only layer has no fill.
        AdNetworkItem layer = new AdNetworkItem();
        layer.adUnion = 6;
        layer.adUnitId = "nofill_splash";
        AdPlacementConfig splash = new AdPlacementConfig();
        splash.adId = "YOUR_AD_UNIT_ID";
        splash.adType = 5;
        splash.ads = new ArrayList<>(Collections.singletonList(layer));
        EventBus.getInstance().post("ZS_AD_LOAD", 0);
        // Ads are set up before the earlier agreed run, so the later launch finds this splash
        // placement configured.
        ZUSdk.initSdk(app, new ZUConfig.Builder().setSdkParams(new UnionAppConfig())
                .setAdConfig(Collections.singletonList(splash)).build());
        grantPermissionsAndAgreeEarlier();

        SplashActivity activity = launch().get();
        // A plain idle is enough here, with no clock advance: the failed load sends the game
        // straight on.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), startedActivity(activity));
        EventBus.getInstance().post("ZS_AD_LOAD", 0);
    }

    @Test
    public void reportsReachTheSdkCoreAndLogReachesTheBridgeLogger() {
        // Each call is read back from the log: the event JSON as a map under ZSSdk, the error as
        // code and message, and the bridge text under ZSBridge, where only its presence is
        // checked.
        ZBSdk.reportEvent("{\"step\":\"boot\"}");
        ZBSdk.reportError("E1", "no network");
        ZBSdk.log("hello");

        List<String> sdk = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ZSSdk")) {
            sdk.add(item.msg);
        }
        assertEquals(List.of("reportStats {step=boot}", "reportEvent E1: no network"), sdk);
        List<String> bridge = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ZSBridge")) {
            bridge.add(item.msg);
        }
        assertTrue(bridge.contains("hello"));
    }
}
