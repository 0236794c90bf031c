/*
 * Static entry points that forward page and event calls to TalkingData's TCAgent and post custom
 * events to a stats endpoint. initSdk must run first: it stores the ZTConfig in the shared
 * SdkParams and marks DefaultState trackers as initialized, and the page and event methods forward
 * only for trackers so marked. onCustomEvent builds a parameter map, adds the device details that
 * changed since its last call, signs the sorted parameters and hands the request to HttpClient.
 * Brand, model, system, battery and network state are kept on SdkParams between calls.
 */
package com.zalvaza.sas;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tendcloud.tenddata.TCAgent;
import com.zalvaza.lib.util.ZSUtils;
import com.zalvaza.sdk.http.HttpClient;
import com.zalvaza.sdk.http.HttpRequest;
import com.zalvaza.sdk.params.Configurable;
import com.zalvaza.sdk.params.ResultCallback;
import com.zalvaza.sdk.params.SdkParams;
import com.zalvaza.sdk.state.BaseState;
import com.zalvaza.sdk.state.DefaultState;
import com.zalvaza.sdk.prefs.PrefsHelper;
import com.zalvaza.sdk.tracking.TrackingConfig;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class ZTSdk {
    /**
     * One shared instance; every method casts it to SdkParams and reads or writes its config,
     * trackers and cached device fields.
     */
    public static final Configurable sdkImpl = new SdkParams();

    public static void initSdk(Application application, ZTConfig config) {
        SdkParams impl = (SdkParams) sdkImpl;
        impl.config = config;
        // Each call appends another DefaultState, so calling initSdk twice leaves two trackers and
        // the forwarding methods then call TCAgent once per initialized tracker.
        impl.trackers.add(new DefaultState());
        TrackingConfig params = config.getParams();
        for (BaseState tracker : impl.trackers) {
            // The app id comes from the TrackingConfig, so getParams() must be set before this
            // call. An empty app id or channel leaves the tracker uninitialized, and later page
            // and event calls then do nothing.
            String appId = params.appId;
            String channel = config.getChannel();
            DefaultState state = (DefaultState) tracker;
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(channel)) {
                continue;
            }
            // TalkingData is optional; skip it when it is not bundled
            try {
                Class.forName("com.tendcloud.tenddata.TCAgent");
            } catch (Throwable e) {
                continue;
            }
            TCAgent.init(application, appId, channel);
            state.initialized = true;
        }
    }

    public static void onPageStart(Context context, String pageName) {
        // Until initSdk has marked a tracker initialized, the page start is dropped without error.
        for (BaseState tracker : ((SdkParams) sdkImpl).trackers) {
            if (((DefaultState) tracker).initialized) {
                TCAgent.onPageStart(context, pageName);
            }
        }
    }

    public static void onPageEnd(Context context, String pageName) {
        for (BaseState tracker : ((SdkParams) sdkImpl).trackers) {
            if (((DefaultState) tracker).initialized) {
                TCAgent.onPageEnd(context, pageName);
            }
        }
    }

    public static void onEvent(Context context, String eventId, Map<String, String> hashMap) {
        for (BaseState tracker : ((SdkParams) sdkImpl).trackers) {
            if (((DefaultState) tracker).initialized) {
                // Passes null as TCAgent's third argument, so only eventId and the map are sent.
                TCAgent.onEvent(context, eventId, null, hashMap);
            }
        }
    }

    public static void onCustomEvent(Context context, String uid, String module, String type, String value, String description) {
        SdkParams impl = (SdkParams) sdkImpl;
        HashMap<String, String> params = new HashMap<>();
        // Nothing is built or sent when uid or module is empty. Type, value and description are
        // optional and are left out when empty.
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(module)) {
            params.put("app", impl.config.getAppId());
            params.put("uid", uid);
            params.put("module", module);
            if (!TextUtils.isEmpty(type)) {
                params.put("type", type);
            }
            if (!TextUtils.isEmpty(value)) {
                params.put("value", value);
            }
            if (!TextUtils.isEmpty(description)) {
                params.put("des", description);
            }
            params.put("clientTime", String.valueOf(new Date().getTime()));

            // Device details are only sent when they differ from the last stored values
            HashMap<String, String> device = new HashMap<>();
            // The in-memory brand is loaded from preferences under uid + "brand" only while it is
            // empty. Once set, it is not reloaded for a different uid, so later calls compare
            // against the last brand this process saw.
            if (TextUtils.isEmpty(impl.brand)) {
                impl.brand = (String) PrefsHelper.getInstance(context).get(uid + "brand", "");
            }
            // Only a changed brand is sent and stored. An empty stored value differs from any
            // non-empty Build.BRAND, so the first report for a uid includes it.
            if (!Build.BRAND.equals(impl.brand)) {
                impl.brand = Build.BRAND;
                device.put("brand", impl.brand);
                PrefsHelper.getInstance(context).put(uid + "brand", impl.brand);
            }
            // Model and OS release go through the same load, compare and store steps as brand.
            if (TextUtils.isEmpty(impl.model)) {
                impl.model = (String) PrefsHelper.getInstance(context).get(uid + "model", "");
            }
            if (!Build.MODEL.equals(impl.model)) {
                impl.model = Build.MODEL;
                device.put("model", impl.model);
                PrefsHelper.getInstance(context).put(uid + "model", impl.model);
            }
            if (TextUtils.isEmpty(impl.system)) {
                impl.system = (String) PrefsHelper.getInstance(context).get(uid + "system", "");
            }
            if (!Build.VERSION.RELEASE.equals(impl.system)) {
                impl.system = Build.VERSION.RELEASE;
                device.put("system", impl.system);
                PrefsHelper.getInstance(context).put(uid + "system", impl.system);
            }
            // Battery capacity needs API 21 or later; older devices never report it. The level is
            // cached in memory only, not in preferences. For example, 80 followed by 80 sends
            // nothing, but 80 followed by 79 sends "79".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int battery = ((BatteryManager) context.getSystemService(Context.BATTERY_SERVICE))
                        .getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
                if (impl.battery != battery) {
                    impl.battery = battery;
                    device.put("battery", String.valueOf(battery));
                }
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo;
            String netState;
            // A missing connectivity service, no active network or an unavailable one gives
            // "none".
            if (connectivityManager != null && (activeNetworkInfo = connectivityManager.getActiveNetworkInfo()) != null
                    && activeNetworkInfo.isAvailable()) {
                NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo.State state;
                // A Wi-Fi network that is connected or connecting counts as wifi even when the
                // active network is of another type.
                if (wifiInfo != null && (state = wifiInfo.getState()) != null
                        && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
                    netState = "wifi";
                } else {
                    // TelephonyManager network type codes grouped by generation
                    switch (((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType()) {
                        case 1:
                        case 2:
                        case 4:
                        case 7:
                        case 11:
                            netState = "2g";
                            break;
                        case 3:
                        case 5:
                        case 6:
                        case 8:
                        case 9:
                        case 10:
                        case 12:
                        case 14:
                        case 15:
                            netState = "3g";
                            break;
                        // Code 13 alone maps to 4g, and any code not listed falls to unknown.
                        case 13:
                            netState = "4g";
                            break;
                        default:
                            netState = "unknown";
                            break;
                    }
                }
            } else {
                netState = "none";
            }
            // Like battery, network state is cached in memory only and is sent only when it
            // changes. impl.netState must not be null here.
            if (!impl.netState.equals(netState)) {
                impl.netState = netState;
                device.put("netState", netState);
            }
            // The device map is always serialized, so an unchanged device is sent as {}.
            params.put("device", JSON.toJSONString(device));

            // Signature over the sorted non-empty parameters followed by the key
            TreeMap<String, String> sorted = new TreeMap<>(params);
            StringBuffer buffer = new StringBuffer();
            for (Map.Entry<String, String> entry : sorted.entrySet()) {
                // Empty values are left out of the signed string but stay in the body.
                if (TextUtils.isEmpty(entry.getValue())) {
                    continue;
                }
                buffer.append(entry.getKey());
                buffer.append("=");
                buffer.append(entry.getValue());
                buffer.append("&");
            }
            // For example, app=a, uid=u, module=m with no optional fields gives
            // "app=a&clientTime=...&device={...}&module=m&uid=u&" followed by the key pair. sign
            // is added after the digest, so it is not part of it.
            params.put("sign", ZSUtils.digest(buffer.append("key=YOUR_SIGN_KEY").toString()));
            HashMap<String, String> headers = new HashMap<>();
            // The body is a raw copy of params including sign, and the header map stays empty.
            HashMap body = new HashMap<>();
            body.putAll(params);
            HttpRequest request = new HttpRequest();
            request.url = "https://stats.example/action/";
            request.headers = headers;
            request.params = body;
            request.method = 0;
            request.retryCount = 3;
            HttpClient.getInstance().send(context, request, new ResultCallback(impl));
        }
    }

}
