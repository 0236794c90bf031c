/*
 * Drives the ZUSdk ad API end to end under Robolectric. Each test resets the process-wide EventBus
 * state and placement list, builds an activity, initializes the SDK from the PLACEMENTS JSON, then
 * creates, loads and shows ads while Events records every callback as a string. Load results and
 * show callbacks are checked only after idle() runs the main looper. A local HTTP server catches
 * the rewarded callback URL, and unit ids starting with "nofill" make a layer fail to fill, which
 * the waterfall, rotation and error-code tests rely on.
 */
package com.zalvaza.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.anythink.banner.api.ATBannerListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.zalvaza.sdk.ads.AdSdkImpl;
import com.zalvaza.sdk.ads.BannerAdImpl;
import com.zalvaza.sdk.ads.InterstitialAdImpl;
import com.zalvaza.sdk.ads.NativeAdImpl;
import com.zalvaza.sdk.ads.RewardedVideoAdImpl;
import com.zalvaza.sdk.config.AdPlacementConfig;
import com.zalvaza.sdk.config.UnionAppConfig;
import com.zalvaza.sdk.event.EventBus;
import com.zalvaza.sdk.topon.TopOnBannerAd;
import com.zalvaza.sdk.topon.TopOnInterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The ads through ZUSdk: initSdk with placements, then create, load and show each type. The
 * GroMore (union 8) and TopOn (union 6) stand-ins fill unless a unit id starts with "nofill".
 */
@RunWith(RobolectricTestRunner.class)
public class ZuAdsTest {
    /**
     * Placements keyed by ad_id, with ad_type 1 banner, 2 interstitial, 3 rewarded, 4 native and 5
     * splash, as the create calls use them. "unusable" has only a union 3 layer and one with an
     * empty unit id, and "allfail" has only no-fill layers. PORT is replaced in init, and the
     * callback's __USER_ID__, __AD_UNIT_ID__ and __REQUEST_ID__ are filled per reward, as the
     * query "u=u1&a=tr&r=<id>" shows.
     */
    static final String PLACEMENTS = "["
            + "{'ad_id':'banner','ad_type':1,'ads':[{'ad_union':6,'ecpm':100,'ad_unit_id':'tb'},"
            + "{'ad_union':8,'ecpm':300,'ad_unit_id':'nofill_gb'}]},"
            + "{'ad_id':'inter','ad_type':2,'ads':[{'ad_union':6,'ecpm':100,'ad_unit_id':'ti'},"
            + "{'ad_union':8,'ecpm':300,'ad_unit_id':'gi'},{'ad_union':8,'ecpm':500,'ad_unit_id':'nofill_gi'}]},"
            + "{'ad_id':'inter2','ad_type':2,'ads':[{'ad_union':6,'ecpm':100,'ad_unit_id':'ti'}]},"
            + "{'ad_id':'reward','ad_type':3,'ad_strategy':[6,8],'ads':[{'ad_union':8,'ecpm':900,'ad_unit_id':'gr'},"
            + "{'ad_union':6,'ecpm':800,'ad_unit_id':'tr'}],"
            + "'callback':'http://127.0.0.1:PORT/cb?u=__USER_ID__&a=__AD_UNIT_ID__&r=__REQUEST_ID__'},"
            + "{'ad_id':'reward2','ad_type':3,'ad_strategy':[6,8],'ads':[{'ad_union':8,'ecpm':900,'ad_unit_id':'gr'},"
            + "{'ad_union':6,'ecpm':800,'ad_unit_id':'nofill_tr'}]},"
            + "{'ad_id':'native','ad_type':4,'ads':[{'ad_union':6,'ecpm':140,'ad_unit_id':'tn'},"
            + "{'ad_union':8,'ecpm':150,'ad_unit_id':'gn'}]},"
            + "{'ad_id':'splash','ad_type':5,'ads':[{'ad_union':6,'ecpm':200,'ad_unit_id':'ts'},"
            + "{'ad_union':8,'ecpm':300,'ad_unit_id':'gs'}]},"
            + "{'ad_id':'unusable','ad_type':2,'ads':[{'ad_union':3,'ecpm':1,'ad_unit_id':'k'},"
            + "{'ad_union':8,'ecpm':2,'ad_unit_id':''}]},"
            + "{'ad_id':'allfail','ad_type':2,'ads':[{'ad_union':8,'ecpm':1,'ad_unit_id':'nofill_1'},"
            + "{'ad_union':6,'ecpm':2,'ad_unit_id':'nofill_2'}]},"
            + "{'ad_id':'allfail3','ad_type':3,'ad_strategy':[],'ads':[{'ad_union':6,'ecpm':2,'ad_unit_id':'nofill_3'}]},"
            + "{'ad_id':'unusable3','ad_type':3,'ad_strategy':[],'ads':[]}]";

    Activity activity;
    /**
     * Stays 0 except in the rewarded test, which sets it to its server's port before init so the
     * callback URL reaches that server.
     */
    int port;
    final Events events = new Events();

    @Before
    public void setUp() {
        // EventBus and AdSdkImpl live as long as the JVM: start each test as a fresh process would.
        EventBus.getInstance().post("ZS_AD_LOAD", 0);
        // Emptied together with the reset load state, so this test's init loads its own placements
        // and not an earlier test's.
        AdSdkImpl.getInstance().adConfigs.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Builds a config with a fixed union app id and key, the given placement JSON parsed into
     * AdPlacementConfig objects, and the preload flag.
     */
    static ZUConfig config(String placements, boolean preload) {
        UnionAppConfig params = new UnionAppConfig();
        params.topOnAppId = "app";
        params.topOnAppKey = "key";
        return new ZUConfig.Builder().setSdkParams(params).setPreload(preload)
                .setAdConfig(JSON.parseArray(placements, AdPlacementConfig.class)).build();
    }

    void init() {
        // PORT becomes the rewarded test's server port, or 0 elsewhere, where no ad carrying the
        // callback is ever shown.
        assertTrue(ZUSdk.initSdk(activity, config(PLACEMENTS.replace("PORT", "" + port), false)));
    }

    static ZUAdSlot slot(String id) {
        // The slot's unit id is the placement's ad_id, and user "u1" is what the callback's u
        // parameter carries.
        return new ZUAdSlot.Builder().setAdUnitId(id).setUserId("u1").setLeft(10).setTop(20)
                .setWidth(300).setHeight(100).build();
    }

    static void idle() {
        // Runs every task queued on the main looper; without it the assertions would see load and
        // show results not yet delivered.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The listener an SDK stand-in holds, to play a user's click or close on the ad. */
    static <T> T listenerOf(Object sdkAd, Class<T> type) throws Exception {
        // Reads the private "listener" field of the SDK's ad object by reflection, so the test can
        // call its callbacks as the SDK would on a user's action; it throws if the class has no
        // such field.
        Field field = sdkAd.getClass().getDeclaredField("listener");
        field.setAccessible(true);
        return type.cast(field.get(sdkAd));
    }

    @Test
    public void bannerLoadsShowsMovesAndShowsAgainAfterItsClose() throws Exception {
        init();
        ZUBannerAd ad = ZUSdk.createBannerAd(activity, slot("banner"));
        ad.load(events);
        idle();
        ad.show(events);
        ad.setLeft(40);
        idle();

        // In the banner placement the 300 layer is nofill_gb, so the 100 layer "tb" fills. Every
        // show in these tests reports 1275 whichever layer fills, so that figure is not the
        // placement's ecpm.
        assertEquals(Arrays.asList("load", "show 1275"), events.list);
        BannerAdImpl impl = (BannerAdImpl) ad;
        assertEquals("tb", impl.loadedAd.adId);
        assertEquals(View.VISIBLE, impl.loadedAd.container.getVisibility());
        assertEquals(40, impl.loadedAd.containerParams.leftMargin);

        // The user closes the TopOn banner; the next load and show bring it back on screen.
        listenerOf(((TopOnBannerAd) impl.loadedAd).bannerView, ATBannerListener.class).onBannerClose(new ATAdInfo("tb"));
        ad.load(events);
        idle();
        ad.show(events);
        idle();
        assertEquals(Arrays.asList("load", "show 1275", "load", "show 1275"), events.list);
    }

    @Test
    public void interstitialLoadsShowsAndCloses() throws Exception {
        init();
        ZUInterstitialAd ad = ZUSdk.createInterstitialAd(activity, slot("inter"));
        ad.load(events);
        idle();
        ad.show(events, "");
        idle();

        // No user action is played here: the close arrives by itself after idle, once the "gi"
        // layer (union 8, ecpm 300) has shown.
        assertEquals(Arrays.asList("load", "show 1275", "close"), events.list);

        // A click on a showing TopOn interstitial is no close: it closes once, when it closes.
        ZUInterstitialAd topOn = ZUSdk.createInterstitialAd(activity, slot("inter2"));
        topOn.load(events);
        idle();
        topOn.show(events, "");
        // Placement inter2 has a single union 6 layer, so the loaded ad is a TopOnInterstitialAd
        // whose SDK interstitial holds the listener.
        ATInterstitial sdkAd = ((TopOnInterstitialAd) ((InterstitialAdImpl) topOn).loadedAd).interstitialAd;
        listenerOf(sdkAd, ATInterstitialListener.class).onInterstitialAdClicked(new ATAdInfo("ti"));
        idle();
        assertEquals(Arrays.asList("load", "show 1275", "close", "load", "show 1275", "close"), events.list);
    }

    @Test
    public void rewardedShowsTheTopOnPriceRequestsTheCallbackAndRewardsOnClose() throws Exception {
        final BlockingQueue<String> queries = new LinkedBlockingQueue<>();
        // Port 0 lets the system pick a free port; the handler records each query string and
        // answers 200 with length -1, meaning no body.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/cb", exchange -> {
            queries.add(exchange.getRequestURI().getQuery());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        // Set before init so the PORT placeholder in the callback URL becomes this server's port.
        port = server.getAddress().getPort();
        try {
            init();
            // With ad_strategy [6, 8] the first load tries union 6 only, so "tr" at 800 fills
            // ahead of "gr" at 900.
            ZURewardedVideoAd ad = ZUSdk.createRewardedVideoAd(activity, slot("reward"));
            ad.load(events);
            idle();
            ad.show(events, "");
            idle();

            // 12.75 from TopOn: scaled before the cast, not 1200.
            assertEquals(Arrays.asList("load", "show 1275", "close true"), events.list);
            // The callback request arrives on the server's thread, so the queue is polled for up
            // to 10 seconds. Here a is the filled unit "tr" and r is a 36-character request id.
            String query = queries.poll(10, TimeUnit.SECONDS);
            assertTrue(query, query.matches("u=u1&a=tr&r=[-0-9a-f]{36}"));

            // The next load is GroMore's turn: it has no request id, left empty.
            ad.load(events);
            idle();
            ad.show(events, "");
            idle();
            assertEquals("u=u1&a=gr&r=", queries.poll(10, TimeUnit.SECONDS));
            assertEquals(Arrays.asList("load", "show 1275", "close true", "load", "show 1275", "close true"), events.list);
        } finally {
            // Stopped in finally so the port is released even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void nativeLoadsAndShowsInItsContainer() {
        init();
        ZUNativeAd ad = ZUSdk.createNativeAd(activity, slot("native"));
        ad.load(events);
        idle();
        ad.show(events);
        idle();

        assertEquals(Arrays.asList("load", "show 1275"), events.list);
        NativeAdImpl impl = (NativeAdImpl) ad;
        // Native picks "gn" at ecpm 150 over "tn" at 140, and its container holds the single
        // rendered ad view.
        assertEquals("gn", impl.loadedAd.adId);
        assertEquals(View.VISIBLE, impl.loadedAd.container.getVisibility());
        assertEquals(1, impl.loadedAd.container.getChildCount());
    }

    @Test
    public void splashShowsAndClosesByItself() {
        init();
        ZUSplashAd ad = ZUSdk.createSplashAd(activity, slot("splash"));
        ad.load(events);
        idle();
        ad.show(events);
        idle();
        // Advances the main looper clock 2 seconds so the splash's delayed close runs; plain
        // idle() only runs tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(Arrays.asList("load", "show 1275", "close"), events.list);
    }

    @Test
    public void waterfallTakesTheHighestEcpmThatFills() {
        init();
        ZUInterstitialAd ad = ZUSdk.createInterstitialAd(activity, slot("inter"));
        ad.load(events);
        idle();

        // Layers 500 (no fill), 300, 100: the 500 layer fails, the 300 one fills.
        assertEquals("gi", ((InterstitialAdImpl) ad).loadedAd.adId);
        // Only "load": a layer that fails inside the waterfall reports no error when a later layer
        // fills.
        assertEquals(Arrays.asList("load"), events.list);
    }

    @Test
    public void loadErrorCodes() {
        init();
        // Interstitial loads: "nothing" has no placement, "banner" is a type 1 placement,
        // "unusable" has no usable layer, and "allfail" has only no-fill layers.
        for (String id : new String[]{"nothing", "banner", "unusable", "allfail"}) {
            ZUSdk.createInterstitialAd(activity, slot(id)).load(events);
        }
        for (String id : new String[]{"nothing", "unusable3", "allfail3"}) {
            ZUSdk.createRewardedVideoAd(activity, slot(id)).load(events);
        }
        // A banner created on the interstitial placement "inter" is the wrong-type case for
        // banners.
        ZUSdk.createBannerAd(activity, slot("inter")).load(events);
        // Traced: the errors found at once keep call order (40001, 40001, 40002, 40001, -1, then
        // 40001 for the banner). The two all-no-fill waterfalls, which must try every layer, come
        // last, with rewarded -200 before interstitial 40003 although the interstitial was loaded
        // first.
        idle();

        // Unknown or wrong-type unit 40001, no usable layer 40002 (rewarded -1); all layers
        // without fill 40003 (rewarded -200, after both rounds), reported once the waterfall ends.
        assertEquals(Arrays.asList("loadError 40001", "loadError 40001", "loadError 40002",
                "loadError 40001", "loadError -1", "loadError 40001", "loadError -200",
                "loadError 40003"), events.list);
    }

    @Test
    public void showErrorCodesBeforeLoadAndAfterShow() {
        init();
        ZUInterstitialAd inter = ZUSdk.createInterstitialAd(activity, slot("inter"));
        ZURewardedVideoAd reward = ZUSdk.createRewardedVideoAd(activity, slot("reward2"));
        ZUBannerAd banner = ZUSdk.createBannerAd(activity, slot("banner"));
        // Shows before any load report 41001 for each type except rewarded, which reports -1.
        inter.show(events, "");
        reward.show(events, "");
        banner.show(events);
        ZUSdk.createNativeAd(activity, slot("native")).show(events);
        ZUSdk.createSplashAd(activity, slot("splash")).show(events);
        assertEquals(Arrays.asList("showError 41001", "showError -1", "showError 41001",
                "showError 41001", "showError 41001"), events.list);

        inter.load(events);
        reward.load(events);
        banner.load(events);
        idle();
        // These shows use up the loaded interstitial and rewarded ads; the banner, loaded but
        // never shown, is hidden instead.
        inter.show(events, "");
        reward.show(events, "");
        banner.hide();
        idle();
        events.list.clear();
        inter.show(events, "");
        reward.show(events, "");
        banner.show(events);
        // A second show without a new load gives 41002, or -400 for rewarded, and the hidden
        // banner also answers show with 41002.
        assertEquals(Arrays.asList("showError 41002", "showError -400", "showError 41002"), events.list);
    }

    @Test
    public void rewardedRotationMovesOnlyAfterAFirstRoundFill() {
        init();
        RewardedVideoAdImpl ad = (RewardedVideoAdImpl) ZUSdk.createRewardedVideoAd(activity, slot("reward"));
        List<String> filled = new ArrayList<>();
        // Each load is one turn: with ad_strategy [6, 8], turns alternate union 6 ("tr") and union
        // 8 ("gr") whatever their ecpm.
        for (int i = 0; i < 3; i++) {
            ad.load(events);
            idle();
            filled.add(ad.loadedAd.adId);
        }
        // ad_strategy [TopOn, GroMore]: round one tries only the turn's network.
        assertEquals(Arrays.asList("tr", "gr", "tr"), filled);

        RewardedVideoAdImpl second = (RewardedVideoAdImpl) ZUSdk.createRewardedVideoAd(activity, slot("reward2"));
        second.load(events);
        idle();
        // TopOn has no fill, so GroMore fills in round two and TopOn keeps its turn.
        assertEquals("gr", second.loadedAd.adId);
        // Index 0 is union 6's place in ad_strategy [6, 8].
        assertEquals(0, second.unionIndex);
    }

    @Test
    public void loadsWaitForTheAdSettings() {
        // Ads created and loaded before initSdk wait: they report nothing on idle, and both
        // complete once init supplies the placements.
        ZUInterstitialAd inter = ZUSdk.createInterstitialAd(activity, slot("inter"));
        ZUBannerAd banner = ZUSdk.createBannerAd(activity, slot("banner"));
        inter.load(events);
        banner.load(events);
        idle();
        assertEquals(0, events.list.size());

        init();
        idle();
        assertEquals(Arrays.asList("load", "load"), events.list);
    }

    @Test
    public void preloadRestoresTheSplashPlacementCachedByTheLastRun() {
        // A preload config has no placements of its own; it can only restore a splash placement
        // cached by an earlier normal init.
        ZUConfig preload = new ZUConfig.Builder().setPreload(true).build();
        // Returns false because no earlier run has cached a splash placement yet.
        assertFalse(ZUSdk.initSdk(activity, preload));

        init();
        // A new process: the state store and the placements start empty again.
        EventBus.getInstance().post("ZS_AD_LOAD", 0);
        AdSdkImpl.getInstance().adConfigs.clear();
        assertTrue(ZUSdk.initSdk(activity, preload));

        // Only the splash placement is restored, out of the eleven in PLACEMENTS.
        assertEquals(1, AdSdkImpl.getInstance().adConfigs.size());
        ZUSdk.createSplashAd(activity, slot("splash")).load(events);
        idle();
        assertEquals(Arrays.asList("load"), events.list);

        // A run without a splash placement leaves nothing for the next preload.
        assertTrue(ZUSdk.initSdk(activity, config("[]", false)));
        // Reset again so the preload init below acts as a new process would.
        EventBus.getInstance().post("ZS_AD_LOAD", 0);
        assertFalse(ZUSdk.initSdk(activity, preload));
    }

    @Test
    public void onlyTheFirstNonPreloadInitConfigures() {
        init();
        // A second non-preload init still returns true but keeps the first placements.
        assertTrue(ZUSdk.initSdk(activity, config("[{'ad_id':'other','ad_type':2,'ads':[]}]", false)));

        // ZS_AD_LOAD reads 1 once placements are configured; setUp posts 0 so each test starts
        // unconfigured.
        assertEquals(1, EventBus.getInstance().getState("ZS_AD_LOAD"));
        assertNull(ZUSdk.adSdk.getPlacementConfig("other"));
        assertEquals(2, ZUSdk.adSdk.getPlacementConfig("inter").adType);
    }

    /**
     * Records every ad callback as a short string.
     */
    static class Events implements ZUBannerAd.ZUBannerAdLoadListener, ZUBannerAd.ZUBannerAdListener,
            ZUInterstitialAd.ZUInterstitialAdLoadListener, ZUInterstitialAd.ZUInterstitialAdListener,
            ZURewardedVideoAd.ZURewardedVideoAdLoadListener, ZURewardedVideoAd.ZURewardedVideoAdListener,
            ZUNativeAd.ZUNativeAdLoadListener, ZUNativeAd.ZUNativeAdListener,
            ZUSplashAd.ZUSplashAdLoadListener, ZUSplashAd.ZUSplashAdListener {
        /**
         * Callbacks in arrival order; the tests compare the list whole, so any extra or missing
         * callback fails them.
         */
        final List<String> list = new ArrayList<>();

        void loaded() {
            list.add("load");
        }

        void loadError(int code) {
            list.add("loadError " + code);
        }

        void shown(ZUAdInfo info) {
            list.add("show " + info.getEcpm());
        }

        void showError(int code) {
            list.add("showError " + code);
        }

        /**
         * Each listener method funnels into one of the four recorders, while close, rewarded close
         * and click add their own entries.
         */
        public void onBannerAdLoadSuccess() { loaded(); }
        public void onBannerAdLoadError(int code, String msg) { loadError(code); }
        public void onBannerAdShow(ZUAdInfo info) { shown(info); }
        public void onBannerAdShowError(int code, String msg) { showError(code); }
        public void onInterstitialAdLoadSuccess() { loaded(); }
        public void onInterstitialAdLoadError(int code, String msg) { loadError(code); }
        public void onInterstitialAdShow(ZUAdInfo info) { shown(info); }
        public void onInterstitialAdShowError(int code, String msg) { showError(code); }
        public void onInterstitialAdClose() { list.add("close"); }
        public void onRewardedVideoAdLoadSuccess() { loaded(); }
        public void onRewardedVideoAdLoadError(int code, String msg) { loadError(code); }
        public void onRewardedVideoAdShow(ZUAdInfo info) { shown(info); }
        public void onRewardedVideoAdShowError(int code, String msg) { showError(code); }
        public void onRewardedVideoAdClose(boolean reward) { list.add("close " + reward); }
        public void onRewardedVideoAdClick() { list.add("click"); }
        public void onNativeAdLoadSuccess() { loaded(); }
        public void onNativeAdLoadError(int code, String msg) { loadError(code); }
        public void onNativeAdShow(ZUAdInfo info) { shown(info); }
        public void onNativeAdShowError(int code, String msg) { showError(code); }
        public void onSplashAdLoadSuccess() { loaded(); }
        public void onSplashAdLoadError(int code, String msg) { loadError(code); }
        public void onSplashAdShow(ZUAdInfo info) { shown(info); }
        public void onSplashAdShowError(int code, String msg) { showError(code); }
        public void onSplashAdClose() { list.add("close"); }
    }
}
