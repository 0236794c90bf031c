/*
 * Runs MainActivity under Robolectric, calls ZSSdk.afterPermission and registers two callbacks,
 * then drives ZBSdk as the game's JS would. js collects each script string sent to JS, and cs
 * collects each method and data pair from the CS callback. Ad calls go through the JsBridge held
 * in ZBSdk.bridge, whose ad maps the tests read to check views. idle() delivers main-looper work
 * before the assertions.
 */
package com.zalvaza.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalvaza.bridge.ZBSdk;
import com.zalvaza.bridge.listener.CSEvalCallback;
import com.zalvaza.bridge.listener.JSEvalCallback;
import com.zalvaza.sdk.ZSSdk;
import com.zalvaza.sdk.ads.BannerAdImpl;
import com.zalvaza.sdk.ads.NativeAdImpl;
import com.zalvaza.sdk.ads.RewardedVideoAdImpl;
import com.zalvaza.sdk.bridgeapi.JsBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVibrator;

import java.util.ArrayList;
import java.util.List;

/**
 * The game screen and what its JS does through ZBSdk once the SDK has its settings (after consent).
 */
@RunWith(RobolectricTestRunner.class)
public class GameBridgeTest {
    private final List<String> js = new ArrayList<>();
    private final List<String> cs = new ArrayList<>();
    private final JSEvalCallback jsCallback = js::add;
    private final CSEvalCallback csCallback = (method, data) -> cs.add(method + " " + data);
    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ZSSdk.afterPermission();
        ZBSdk.onJSEvent(jsCallback);
        ZBSdk.onCSEvent(csCallback);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JsBridge bridge() {
        return (JsBridge) ZBSdk.bridge;
    }

    /** Whether the manifest asks for the permission: Robolectric runs without it, a device refuses. */
    private boolean declares(String permission) throws Exception {
        PackageManager manager = activity.getPackageManager();
        return List.of(manager.getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions).contains(permission);
    }

    @Test
    public void gameScreenRunsJsOnTheGlThreadAndPlacesDpWhenTheGameLoads() throws Exception {
        // The game window keeps the screen on, and the back key returns false without finishing
        // the activity.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());

        // The app-load signal fired in onCreate; JS that asks afterwards still hears it.
        ZBSdk.onAppLoadResult();
        assertTrue(js.contains("zsCall.onAppLoadResult();"));
        boolean evaluated = false;
        // The script runs on the GL thread, not the test thread, so its log line is polled for up
        // to 50 rounds of 100 ms, about 5 seconds.
        for (int i = 0; i < 50 && !evaluated; i++) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJS")) {
                evaluated |= item.msg.equals("zsCall.onAppLoadResult();");
            }
            Thread.sleep(100);
        }
        assertTrue(evaluated);

        // No fragment sits in layout_fragment until gameLoadResult, and it appears only after idle
        // runs the main looper.
        assertEquals(null, activity.getFragmentManager().findFragmentById(R.id.layout_fragment));
        ZBSdk.gameLoadResult();
        idle();
        assertNotNull(activity.getFragmentManager().findFragmentById(R.id.layout_fragment));
    }

    @Test
    public void bannerShowsMovesHidesAndIsDestroyed() {
        // Ids count up from 1 for each created banner, and the double overload creates one just as
        // the int one does.
        assertEquals(1, ZBSdk.createBannerAd("banner_1", 30, 10, 20, 600, 100));
        assertEquals(2, ZBSdk.createBannerAd("banner_1", 30.0, 10.0, 20.0, 600.0, 100.0));
        ZBSdk.showBannerAd(1);
        idle();
        // Only banner 1 reports, its load and then its show, after showBannerAd; banner 2 is
        // created but never shown and reports nothing.
        assertEquals(List.of("zsCall.onBannerAdLoad(1);", "zsCall.onBannerAdShow(1);"), js);

        ZBSdk.setBannerAdLeft(1, 50);
        ZBSdk.setBannerAdTop(1, 60);
        idle();
        // The bridge's banner map is keyed by the id createBannerAd returned.
        FrameLayout.LayoutParams params = ((BannerAdImpl) bridge().bannerAds.get(1)).loadedAd.containerParams;
        assertEquals(50, params.leftMargin);
        assertEquals(60, params.topMargin);

        ZBSdk.hideBannerAd(1);
        idle();
        assertEquals(View.GONE, ((BannerAdImpl) bridge().bannerAds.get(1)).loadedAd.container.getVisibility());

        ZBSdk.destroyBannerAd(1);
        ZBSdk.showBannerAd(1);
        ZBSdk.showBannerAd(99);
        idle();
        // Still 2: after destroy, showing id 1 or the never-created id 99 reports nothing to JS.
        assertEquals(2, js.size());
    }

    @Test
    public void nativeShowsMovesHidesAndIsDestroyed() {
        assertEquals(1, ZBSdk.createNativeAd("native_1", 10, 20, 300, 100));
        ZBSdk.showNativeAd(1);
        idle();
        assertEquals(List.of("zsCall.onNativeAdLoad(1);", "zsCall.onNativeAdShow(1);"), js);

        NativeAdImpl impl = (NativeAdImpl) bridge().nativeAds.get(1);
        View container = impl.loadedAd.container;
        // Size read before the move, to check that the move keeps it.
        int width = container.getWidth();
        int height = container.getHeight();
        ZBSdk.setNativeAdLeft(1, 50);
        // A fractional top of 60.5 lands at 60.
        ZBSdk.setNativeAdTop(1, 60.5);
        idle();
        // Moved, not stretched: laid out at the new place in its own size.
        assertEquals(List.of(50, 60, width, height), List.of(container.getLeft(), container.getTop(), container.getWidth(), container.getHeight()));

        ZBSdk.destroyNativeAd(1);
        idle();
        // Destroying the native ad hides its container.
        assertEquals(View.GONE, impl.loadedAd.container.getVisibility());
        ZBSdk.showNativeAd(1);
        idle();
        assertEquals(2, js.size());
    }

    @Test
    public void interstitialShowsOnlyAfterLoadAndIsDestroyed() {
        ZBSdk.createInterstitialAd("interstitial_1");
        ZBSdk.showInterstitialAd("interstitial_1", "");
        // A show before any load reports 41001, with the ad's id quoted as the first argument.
        assertTrue(js.get(0), js.get(0).startsWith("zsCall.onInterstitialAdShowError('interstitial_1', 41001, "));

        ZBSdk.loadInterstitialAd("interstitial_1");
        idle();
        ZBSdk.showInterstitialAd("interstitial_1", "");
        idle();
        // subList skips the earlier error; load, show and close follow in that order, and the
        // close needs no user action.
        assertEquals(List.of("zsCall.onInterstitialAdLoad('interstitial_1');",
                "zsCall.onInterstitialAdShow('interstitial_1');", "zsCall.onInterstitialAdClose('interstitial_1');"),
                js.subList(1, 4));

        ZBSdk.destroyInterstitialAd("interstitial_1");
        // After destroyInterstitialAd, loading and showing the same id add nothing to what JS
        // heard.
        int heard = js.size();
        ZBSdk.loadInterstitialAd("interstitial_1");
        ZBSdk.showInterstitialAd("interstitial_1", "");
        idle();
        assertEquals(heard, js.size());
    }

    @Test
    public void rewardedReportsTheRewardOnCloseAndRetriesAFailedLoadOnce() {
        ZBSdk.createRewardedVideoAd("rewarded_1", "user1");
        ZBSdk.loadRewardedVideoAd("rewarded_1");
        idle();
        ZBSdk.showRewardedVideoAd("rewarded_1", "");
        idle();
        assertEquals("zsCall.onRewardedVideoAdLoad('rewarded_1');", js.get(0));
        assertEquals("zsCall.onRewardedVideoAdShow('rewarded_1');", js.get(1));
        assertTrue(js.toString(), js.contains("zsCall.onRewardedVideoAdClose('rewarded_1', true, 12);"));

        ZBSdk.createRewardedVideoAd("unknown", "");
        // An empty user id is reported as a log line under the ZSSdk tag.
        assertEquals("reportEvent bug查找: 传入的userId为空", ShadowLog.getLogsForTag("ZSSdk").get(0).msg);
        js.clear();
        // No placement is named "unknown", so the load fails with 40001.
        ZBSdk.loadRewardedVideoAd("unknown");
        idle();
        // JS hears the error once; the one retry loads without a listener.
        RewardedVideoAdImpl failing = (RewardedVideoAdImpl) bridge().rewardedAds.get("unknown");
        assertEquals(1, js.size());
        assertTrue(js.get(0), js.get(0).startsWith("zsCall.onRewardedVideoAdLoadError('unknown', 40001, "));
        // The one retry after the failure ran with its load listener cleared, so JS heard the
        // error only once.
        assertNull(failing.loadListener);
        ZBSdk.loadRewardedVideoAd("unknown");
        idle();
        assertEquals(2, js.size());
        // A new load from JS sets the listener again, so this failure is heard as well, two
        // messages in all.
        assertNotNull(failing.loadListener);

        ZBSdk.destroyRewardedAd("unknown");
        ZBSdk.loadRewardedVideoAd("unknown");
        idle();
        // Once destroyed, another load reports nothing.
        assertEquals(2, js.size());
    }

    @Test
    public void deviceIdAndInfoAreThisAppsAndDevices() throws Exception {
        String id = ZBSdk.login();
        assertFalse(id.isEmpty());
        // The id is non-empty and the same on a second call.
        assertEquals(id, ZBSdk.login());

        JSONObject info = JSON.parseObject(ZBSdk.getSystemInfo());
        for (String key : new String[]{"brand", "model", "screenWidth", "screenHeight", "windowWidth", "windowHeight"}) {
            assertTrue(key, info.containsKey(key));
        }
        assertEquals("1.0", info.getString("version"));
        assertEquals(1, info.getIntValue("versionCode"));
        assertEquals("android", info.getString("platform"));
        // getSystemInfoBase64 is the same JSON string, Base64-encoded without line wraps.
        assertEquals(ZBSdk.getSystemInfo(), new String(Base64.decode(ZBSdk.getSystemInfoBase64(), Base64.NO_WRAP)));
        assertEquals("Klclb", ZBSdk.getAppName());
        assertEquals("com.zalvaza.klclb", ZBSdk.getPackageName());
        assertEquals("official", ZBSdk.getChannel());
        assertFalse(ZBSdk.isDebug());
        // The info reads BluetoothAdapter.isEnabled().
        assertTrue(declares(Manifest.permission.BLUETOOTH));
    }

    @Test
    public void clipboardVibrateNotificationAndShare() throws Exception {
        // The text carries an apostrophe to check how each side receives it.
        ZBSdk.setClipboardData("it's");
        idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("it's", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        ZBSdk.getClipboardData();
        idle();
        // JS hears it with the apostrophe replaced by an underscore, as the text sits in single
        // quotes inside the script; the CS callback gets the original.
        assertEquals(List.of("zsCall.onClipboardData('it_s');"), js);
        assertEquals(List.of("onClipboardData it's"), cs);

        assertTrue(declares(Manifest.permission.VIBRATE));
        ZBSdk.vibrate(300);
        // The vibrator shadow records the requested length, 300 ms.
        assertEquals(300, ((ShadowVibrator) shadowOf((android.os.Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE))).getMilliseconds());

        // Notification 7 names no target class and opens MainActivity with button text "Go";
        // notification 8 names SplashActivity and, with empty button text, hides the button.
        ZBSdk.showNotification(7, "Title", "Body", "Go", "", 0, 0, 3);
        ZBSdk.showNotification(8, "Other", "Text", "", "com.zalvaza.game.SplashActivity", 0, 0, 3);
        idle();
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification first = shadowOf(manager).getNotification(7);
        assertEquals("Title", first.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(MainActivity.class.getName(), shadowOf(first.contentIntent).getSavedIntent().getComponent().getClassName());
        // The custom content view is inflated into a throwaway FrameLayout so its btn and des text
        // can be read.
        View content = first.contentView.apply(activity, new FrameLayout(activity));
        assertEquals("Go", ((TextView) content.findViewById(R.id.btn)).getText().toString());
        assertEquals("Body", ((TextView) content.findViewById(R.id.des)).getText().toString());
        Notification second = shadowOf(manager).getNotification(8);
        assertEquals(SplashActivity.class.getName(), shadowOf(second.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(View.GONE, second.contentView.apply(activity, new FrameLayout(activity)).findViewById(R.id.btn).getVisibility());

        ZBSdk.shareAppMessage("game", "https://example.com/play", "Play with me", "", "", 0);
        idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The sent text is the message, one space, then the URL, offered through a chooser.
        assertEquals("Play with me https://example.com/play", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void removedCallbacksHearNothing() {
        // With the JS callback removed, onPolicyResult reaches only CS, with data false.
        ZBSdk.offJSEvent(jsCallback);
        ZBSdk.onPolicyResult();
        assertTrue(js.isEmpty());
        assertEquals(List.of("onPolicyResult false"), cs);
        ZBSdk.offCSEvent(csCallback);
        ZBSdk.onPolicyResult();
        // Still 1 after the CS callback is removed too.
        assertEquals(1, cs.size());
    }
}
