/*
 * Sets up ZTSdk with a TrackingConfig and a channel, then checks the page and event calls, which
 * are read back from log lines under the TCAgent tag. The custom event test points https
 * connections at a local HttpServer and keeps the raw query strings. It then checks the parameter
 * names, the sign, and that device facts are sent only when they changed since the previous event.
 */
package com.zalvaza.sas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;
import com.zalvaza.lib.util.ZSUtils;
import com.zalvaza.sdk.params.SdkParams;
import com.zalvaza.sdk.tracking.TrackingConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * ZTSdk set up as the app's start does: page and event calls, and the signed custom event.
 */
@RunWith(RobolectricTestRunner.class)
public class ZTSdkTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The tracker list on ZTSdk.sdkImpl and the log outlive a test, so both are cleared; otherwise
     * trackers left by an earlier init would add log lines.
     */
    @Before
    public void reset() {
        ((SdkParams) ZTSdk.sdkImpl).trackers.clear();
        ShadowLog.clear();
    }

    /**
     * Builds the config as the app's start does; with a null channel the tracker is skipped and
     * logs nothing.
     */
    private static void init(String channel) {
        TrackingConfig params = new TrackingConfig();
        params.appId = "td1";
        ZTSdk.initSdk(RuntimeEnvironment.getApplication(),
                new ZTConfig.Builder().setAppId("app1").setChannel(channel).setParams(params).build());
    }

    private static List<String> agentLog() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TCAgent")) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void pagesAndEventsReachTheSetUpTracker() {
        init("c1");
        ZTSdk.onPageStart(context, "home");
        ZTSdk.onPageEnd(context, "home");
        ZTSdk.onEvent(context, "buy", Collections.singletonMap("k", "v"));
        // Init logs appId and channel, then one line per call; the event line has null between the
        // name and the map's toString.
        assertEquals(List.of("init td1 c1", "pageStart home", "pageEnd home", "event buy null {k=v}"), agentLog());
    }

    @Test
    public void trackerWithoutChannelIsSkipped() {
        init(null);
        ZTSdk.onPageStart(context, "home");
        ZTSdk.onEvent(context, "buy", null);
        assertEquals(new ArrayList<String>(), agentLog());
    }

    @Test
    public void customEventSendsSignedParamsWithChangedDeviceFactsOnly() throws Exception {
        List<String> queries = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            queries.add(exchange.getRequestURI().getRawQuery());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        int port = server.getAddress().getPort();
        // The code's stats address is served by the local server.
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws java.io.IOException {
                return new URL("http", "127.0.0.1", port, url.getFile()).openConnection();
            }
        });
        init("c1");
        ZTSdk.onCustomEvent(context, "u1", "shop", "open", "", "d");
        ZTSdk.onCustomEvent(context, "u1", "shop", "open", "", "d");
        // The events are sent off the test thread, so this polls for up to about 5 s for both
        // queries.
        for (int i = 0; i < 500 && queries.size() < 2; i++) {
            Thread.sleep(10);
        }
        server.stop(0);

        Map<String, String> first = parse(queries.get(0));
        // parse returns a TreeMap, so the keys come out sorted and the signed string is built in
        // that order, as app=..&clientTime=..&..&uid=..& plus the key part, then run through
        // ZSUtils.digest.
        String sign = first.remove("sign");
        assertEquals(List.of("app", "clientTime", "des", "device", "module", "type", "uid"), new ArrayList<>(first.keySet()));
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> entry : first.entrySet()) {
            signed.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        assertEquals(ZSUtils.digest(signed.append("key=YOUR_SIGN_KEY").toString()), sign);
        // The first event's device JSON names brand, model, system and netState; the identical
        // second event sends "{}" because nothing changed.
        for (String fact : new String[]{"brand", "model", "system", "netState"}) {
            assertTrue(first.get("device").contains("\"" + fact + "\""));
        }
        assertEquals("{}", parse(queries.get(1)).get("device"));
    }

    /**
     * Splits on & and on the first = only, so values containing = stay whole; both sides are
     * URL-decoded as UTF-8.
     */
    private static Map<String, String> parse(String query) throws Exception {
        Map<String, String> params = new TreeMap<>();
        for (String pair : query.split("&")) {
            String[] parts = pair.split("=", 2);
            params.put(URLDecoder.decode(parts[0], "UTF-8"), URLDecoder.decode(parts[1], "UTF-8"));
        }
        return params;
    }
}
