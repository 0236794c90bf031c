/*
 * Connects a game's script layer to native Android services: ad lifecycles for banner,
 * interstitial, rewarded video, native and DP ads, analytics forwarding, device and system
 * information, clipboard, notifications, app updates and WeChat authorization. Results go back
 * over two channels. JS callbacks receive a ready-made script string such as
 * zsCall.onBannerAdLoad(3); through callJs, and CS callbacks receive a method name plus a string
 * payload through callCs; every event checks the matching enabled flag first. init must run before
 * anything that uses appContext, config or logger, and onResume must run before anything that uses
 * activity. Banner and native ads are keyed by counter ids returned from their create methods,
 * interstitial and rewarded ads by ad unit id, and each kind keeps a parallel listener map.
 */
package com.zalvaza.sdk.bridgeapi;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Vibrator;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zalvaza.ad.ZUAdInfo;
import com.zalvaza.ad.ZUAdSlot;
import com.zalvaza.ad.ZUBannerAd;
import com.zalvaza.ad.ZUInterstitialAd;
import com.zalvaza.ad.ZUNativeAd;
import com.zalvaza.ad.ZURewardedVideoAd;
import com.zalvaza.ad.ZUSdk;
import com.zalvaza.bridge.ZBConfig;
import com.zalvaza.bridge.ZBSdk;
import com.zalvaza.bridge.listener.CSEvalCallback;
import com.zalvaza.bridge.listener.JSEvalCallback;
import com.zalvaza.dmp.ZDSdk;
import com.zalvaza.lib.update.service.AppDownloadService;
import com.zalvaza.lib.util.ZSUtils;
import com.zalvaza.sas.ZTSdk;
import com.zalvaza.sdk.R;
import com.zalvaza.sdk.ZSSdk;
import com.zalvaza.sdk.common.SdkLoader;
import com.zalvaza.sdk.event.EventBus;
import com.zalvaza.sdk.download.DownloadNotifier;
import com.zalvaza.sdk.dialog.UpdateDialog;
import com.zalvaza.sdk.update.UpdateRequest;
import com.zalvaza.sdk.handler.ActivityHandler;
import com.zalvaza.sdk.handler.AuthActivityHandler;
import com.zalvaza.sdk.prefs.PrefsHelper;
import com.zalvaza.sdk.ads.BannerAdImpl;
import com.zalvaza.sdk.ads.BannerStartTask;
import com.zalvaza.sdk.ads.InterstitialAdImpl;
import com.zalvaza.sdk.ads.InterstitialShowTask;
import com.zalvaza.sdk.ads.NativeAdImpl;
import com.zalvaza.sdk.ads.NativeHideTask;
import com.zalvaza.sdk.ads.NativeSetLeftTask;
import com.zalvaza.sdk.ads.NativeSetTopTask;
import com.zalvaza.sdk.ads.NativeShowTask;
import com.zalvaza.sdk.ads.RewardedVideoAdImpl;
import com.zalvaza.sdk.ads.RewardedShowTask;
import com.zalvaza.sdk.adbase.BaseAdController;
import com.zalvaza.sdk.bridge.BridgeModule;
import com.zalvaza.sdk.config2.AppConfig;
import com.zalvaza.sdk.info.SdkAdInfo;
import com.zalvaza.sdk.rewardvideo.RewardedVideoAdBase;
import com.zalvaza.sdk.security.PendingCallbacks;
import com.zalvaza.sdk.security.SecurityCallback;
import com.zalvaza.sdk.security.SecurityResult;
import com.zalvaza.sdk.wechat.WxAuthTask;
import com.zalvaza.sdk.wechat.WxEventHandler;
import com.zalvaza.sdk.wechat.WxRegistry;
import com.zalvaza.third.bugly.BuglyAgent;
import com.zalvaza.third.dp.DPAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge implements BridgeApi {
    /**
     * Assigned only in onResume, so it stays null until the first resume; every runOnUiThread path
     * and every ad create call dereferences it.
     */
    public Activity activity; // Activity的上下文
    /**
     * Taken from the application context in init, so system services, preferences and analytics
     * calls never hold on to a particular activity.
     */
    public Context appContext; // Application 的上下文
    /**
     * Supplied in init; isDebug and getChannelId read it directly, so calling them before init
     * throws.
     */
    public ZBConfig config; // 枢纽配置
    /**
     * Built in init from the debug flag and from whether the configured app id equals the string
     * "1".
     */
    public BridgeModule logger; // 枢纽日志类

    /**
     * Filled by the first getSystemInfo call and returned unchanged afterwards; nothing in this
     * class clears it, so values such as wifi or bluetooth state reflect that first call.
     */
    public String deviceInfoCache; // 设备信息缓存
    // JS环境回调
    public boolean jsCallbackEnabled = false; // JS环境回调开关
    /**
     * An ArrayList, so the same callback can be registered twice and will then receive every
     * script twice; removeJsEvalCallback drops only one occurrence.
     */
    public final ArrayList<JSEvalCallback> jsCallbacks = new ArrayList<>(); // JS环境回调

    // CS环境回调
    public boolean csCallbackEnabled = false; // CS环境回调开关
    /**
     * Same rules as the JS list: duplicates are kept, one removal drops one occurrence, and the
     * flag above mirrors whether the list is non-empty.
     */
    public final ArrayList<CSEvalCallback> csCallbacks = new ArrayList<>(); // CS环境回调

    // Banner
    public int bannerCounter = 0;
    /**
     * bannerAds and bannerListeners share the same integer key, and every banner method looks up
     * both by the id that createBannerAd returned.
     */
    public final HashMap<Integer, ZUBannerAd> bannerAds = new HashMap<>();
    public final HashMap<Integer, BannerAdListener> bannerListeners = new HashMap<>();
    /**
     * Ids whose display was requested by showBannerAd; BannerAdListener.onBannerAdLoadSuccess
     * shows the ad only when its id is present here and then removes one occurrence.
     */
    public final ArrayList<Integer> pendingBannerLoads = new ArrayList<>();

    // Interstitial
    public final HashMap<String, ZUInterstitialAd> interstitialAds = new HashMap<>();
    /**
     * One interstitial ad and one listener per ad unit id; the listener serves both as load
     * listener and as show listener.
     */
    public final HashMap<String, InterstitialAdListener> interstitialListeners = new HashMap<>();

    // RewardedVideo
    public final HashMap<String, ZURewardedVideoAd> rewardedAds = new HashMap<>();
    /**
     * Listener per ad unit; it also carries the retry counter and the last ecpm, so replacing it
     * resets both.
     */
    public final HashMap<String, RewardedVideoListener> rewardedListeners = new HashMap<>();
    /**
     * User id each rewarded ad was created with; createRewardedVideoAd compares against it to
     * decide whether an existing ad can be kept.
     */
    public final HashMap<String, String> rewardedUserIds = new HashMap<>();

    // Native
    public int nativeCounter = 0;
    public final HashMap<Integer, ZUNativeAd> nativeAds = new HashMap<>();
    public final HashMap<Integer, NativeAdListener> nativeListeners = new HashMap<>();
    /**
     * Native ids awaiting display after a load; filled by showNativeAd and drained by
     * NativeAdListener.onNativeAdLoadSuccess, hideNativeAd and destroyNativeAd.
     */
    public final ArrayList<Integer> pendingNativeLoads = new ArrayList<>();

    @Override
    public void init(Context context, ZBConfig config) {
        // The application context is kept rather than the given one, so the bridge keeps no
        // activity alive from init.
        appContext = context.getApplicationContext();
        this.config = config;
        // The second flag is true only when the configured app id is exactly the string "1".
        logger = new BridgeModule(config.isDebug(), "1".equals(config.getAppId()));
    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {
        // onPause leaves this reference in place, so it always points at the most recently resumed
        // activity, even while paused.
        this.activity = activity;
    }

    /**
     * 设置JS环境回调
     *
     * @param callback 回调接口
     */
    @Override
    public void setJsEvalCallback(JSEvalCallback callback) {
        // The flag is raised before the add; events fire only while it is true, and
        // removeJsEvalCallback recomputes it.
        jsCallbackEnabled = true;
        jsCallbacks.add(callback);
    }

    /**
     * 移除JS环境回调
     *
     * @param callback 回调接口
     */
    @Override
    public void removeJsEvalCallback(JSEvalCallback callback) {
        jsCallbacks.remove(callback);
        // Recomputed from the remaining size, so removing an unregistered callback still leaves
        // the flag consistent with the list.
        jsCallbackEnabled = jsCallbacks.size() > 0;
    }

    /**
     * JS环境JS调用方法
     *
     * @param script JS脚本
     */
    public static void callJs(JsBridge bridge, String script) {
        // The enabled flag is not checked here; every caller checks jsCallbackEnabled first.
        // Callbacks run in registration order, and because the list is iterated directly a
        // callback must not add or remove callbacks from inside onCallJS.
        for (final JSEvalCallback callback : bridge.jsCallbacks) {
            callback.onCallJS(script);
        }
    }

    /**
     * 设置CS环境回调
     *
     * @param callback 回调接口
     */
    @Override
    public void setCsEvalCallback(CSEvalCallback callback) {
        csCallbackEnabled = true;
        csCallbacks.add(callback);
    }

    /**
     * 移除CS环境回调
     *
     * @param callback 回调接口
     */
    @Override
    public void removeCsEvalCallback(CSEvalCallback callback) {
        csCallbacks.remove(callback);
        csCallbackEnabled = csCallbacks.size() > 0;
    }

    /**
     * CS环境JS调用方法
     *
     * @param method CS方法
     * @param data  参数
     */
    public static void callCs(JsBridge bridge, String method, Object data) {
        for (final CSEvalCallback callback : bridge.csCallbacks) {
            // The payload is converted with toString, so integer ids such as banner id 3 arrive as
            // the text "3" and JSON objects arrive as their serialized text.
            callback.onCallCS(method, data.toString());
        }
    }

    @Override
    public void destroyInterstitialAd(String adUnitId) {
        // Only the map entries are dropped; afterwards loadInterstitialAd and showInterstitialAd
        // return early for this unit until createInterstitialAd runs again.
        interstitialAds.remove(adUnitId);
        interstitialListeners.remove(adUnitId);
    }

    @Override
    public void destroyBannerAd(int bannerAdId) {
        // Hide runs first because hideBanner finds the ad through bannerAds; removing the entry
        // first would turn the hide into a no-op and leave the banner on screen.
        hideBanner(bannerAdId);
        bannerAds.remove(bannerAdId);
        bannerListeners.remove(bannerAdId);
    }

    @Override
    public void destroyNativeAd(int nativeAdId) {
        // The removed object is used directly, so the hide still happens even though the map entry
        // is already gone.
        final ZUNativeAd nativeAd = nativeAds.remove(nativeAdId);
        nativeListeners.remove(nativeAdId);
        // The cast makes ArrayList.remove(Object) remove the value rather than the element at that
        // index: with list [5, 2] and id 2, the value 2 is removed, leaving [5], instead of index
        // 2 being accessed.
        pendingNativeLoads.remove((Integer) nativeAdId);
        // The hide task is posted only when an ad actually loaded, since there is nothing on
        // screen otherwise.
        if (nativeAd != null && ((NativeAdImpl) nativeAd).loadedAd != null) {
            ((NativeAdImpl) nativeAd).activity.runOnUiThread(new NativeHideTask((NativeAdImpl) nativeAd));
        }
    }

    @Override
    public void logout() {
        // Clears the stored policy consent information held by ZSSdk.
        ZSSdk.clearPolicyInfo();
    }

    @Override
    public void gameLoadResult() {
        // Pairs with onGameLoadResult, whose registered listener reacts only to the value 1 posted
        // here.
        EventBus.getInstance().post("ZB_SDK_GAME_LOAD", 1);
    }

    @Override
    public boolean isDebug() {
        return this.config.isDebug();
    }

    @Override
    public void onPolicyResult() {
        // Each outcome goes to both channels: JS receives a boolean literal in the script, while
        // CS receives the text "true" or "false".
        ZSSdk.onPolicyResult(new ZSSdk.OnPolicyResult() {
            @Override
            public void onAgree() {
                if (jsCallbackEnabled) {
                    final String js = "zsCall.onPolicyResult(true);";
                    callJs(JsBridge.this, js);
                }

                if (csCallbackEnabled) {
                    callCs(JsBridge.this, "onPolicyResult", "true");
                }
            }

            @Override
            public void onDisAgree() {
                if (jsCallbackEnabled) {
                    final String js = "zsCall.onPolicyResult(false);";
                    callJs(JsBridge.this, js);
                }

                if (csCallbackEnabled) {
                    callCs(JsBridge.this, "onPolicyResult", "false");
                }
            }
        });
    }

    @Override
    public void log(String msg) {
        logger.log(msg);
    }

    @Override
    public void onPageEnd(String pageName) {
        ZTSdk.onPageEnd(appContext, pageName);
    }

    @Override
    public void nextDayStayEvent() {
        ZDSdk.nextDayStayEvent();
    }

    @Override
    public void appLoadResult() {
        // Pairs with onAppLoadResult: the value 1 posted here is the only value that listener
        // forwards.
        EventBus.getInstance().post("ZB_SDK_APP_LOAD", 1);
    }

    @Override
    public void onAppLoadResult() {
        // Registers a listener that turns the ZB_SDK_APP_LOAD event into onAppLoadResult on both
        // channels, with an empty CS payload.
        EventBus.getInstance().register("ZB_SDK_APP_LOAD", new EventBus.Listener() {
            @Override
            public void onEvent(int value) {
                if (1 == value) {
                    if (jsCallbackEnabled) {
                        final String js = "zsCall.onAppLoadResult();";
                        callJs(JsBridge.this, js);
                    }

                    if (csCallbackEnabled) {
                        callCs(JsBridge.this, "onAppLoadResult", "");
                    }
                }
            }
        }, true);
    }

    @Override
    public String getDeviceId() {
        // A stored value under "zs_did" wins; only when it is empty are the sources consulted, in
        // order oaid, then IMEI, then the generated unique id.
        String deviceId = PrefsHelper.getInstance(appContext).getString("zs_did", "");

        if (TextUtils.isEmpty(deviceId)) {
            deviceId = ZSUtils.oaid;
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = ZSUtils.getImei(appContext);
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = ZSUtils.getUniqueId(appContext);
                }
            }

            // The chosen value is written back, so later calls return it without consulting the
            // sources again, as long as it is non-empty.
            PrefsHelper.getInstance(appContext).putString("zs_did", deviceId);
        }

        return deviceId;
    }

    @Override
    public void updateApp(String apkName, String url, int versionCode, String title,
                            String content, String md5, boolean silent) {
        // The request is built on the calling thread and validated later on the UI thread; apkName
        // "game" gives fileName "game.apk", so the endsWith check below passes for this path.
        final UpdateRequest request = UpdateRequest.with(activity);
        request.fileName = apkName + ".apk";
        request.url = url;
        request.showToast = true;
        request.versionCode = versionCode;
        request.title = title;
        request.desc = content;
        request.md5 = md5;
        // Setting the launcher icon keeps request.icon different from -1, which the validity check
        // below requires.
        request.icon = R.mipmap.ic_launcher;
        DownloadNotifier notifier = new DownloadNotifier();
        // The silent flag travels on the notifier object attached to the request.
        notifier.silent = silent;
        request.notifier = notifier;

        // Validation and the version decision run on the UI thread because they may show a dialog
        // or a toast.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean valid = false;
                if (!TextUtils.isEmpty(request.url) && !TextUtils.isEmpty(request.fileName)
                        && request.fileName.endsWith(".apk")) {
                    // The download directory is the external cache directory of the context held
                    // by UpdateRequest.contextRef.
                    request.downloadDir = UpdateRequest.contextRef.get().getExternalCacheDir().getPath();
                    if (request.icon != -1) {
                        // Sets a process-wide authority equal to the package name plus
                        // ".fileProvider", for example com.example.game.fileProvider.
                        SdkLoader.fileProviderAuthority = UpdateRequest.contextRef.get().getPackageName() + ".fileProvider";
                        if (request.notifier == null) {
                            request.notifier = new DownloadNotifier();
                        }
                        valid = true;
                    }
                }
                // An invalid request ends here silently, with no toast and no callback to the
                // script.
                if (!valid) {
                    return;
                }

                // 未指定版本号时直接下载，否则先比较版本
                boolean downloadDirectly = true;
                // Integer.MIN_VALUE means no version was given and leads to a direct download; any
                // other value, including 0, goes through the version comparison.
                if (request.versionCode != Integer.MIN_VALUE) {
                    TextUtils.isEmpty(request.md5);
                    downloadDirectly = false;
                }
                if (downloadDirectly) {
                    // The direct path starts AppDownloadService without extras in the intent.
                    UpdateRequest.contextRef.get()
                            .startService(new Intent(UpdateRequest.contextRef.get(), AppDownloadService.class));
                } else {
                    final int newVersionCode = request.versionCode;
                    final Context context = UpdateRequest.contextRef.get();
                    final PackageManager packageManager = context.getPackageManager();
                    int currentVersionCode;
                    try {
                        // A lookup failure counts as installed version 0, so any positive new
                        // version then counts as newer.
                        currentVersionCode = packageManager.getPackageInfo(context.getPackageName(), 0).versionCode;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        currentVersionCode = 0;
                    }
                    // Example: new version 12 with 10 installed shows the update dialog; new
                    // version 10 with 10 installed shows the latest-version toast, since showToast
                    // was set to true above.
                    if (newVersionCode > currentVersionCode) {
                        request.dialog = new UpdateDialog(UpdateRequest.contextRef.get());
                        request.dialog.show();
                    } else if (request.showToast) {
                        Toast.makeText(UpdateRequest.contextRef.get(), R.string.zs_latest_version, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public void showDPAd() {
        // DP ad display is posted to the UI thread of the current activity.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DPAd.getInstance().showDPAd();
            }
        });
    }

    @Override
    public void setClipboardData(final String text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The clipboard service is taken from the application context, but the call itself
                // still runs through the activity's UI thread.
                final ClipboardManager clipboard = (ClipboardManager) appContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // Stored as plain text under the label "data", replacing the current primary clip.
                clipboard.setPrimaryClip(ClipData.newPlainText("data", text));
            }
        });
    }

    @Override
    public void getClipboardData() {
        // The result is not returned; it arrives asynchronously as onClipboardData on both
        // channels once the UI thread has read the clipboard.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final ClipboardManager clipboard = (ClipboardManager) appContext.getSystemService(Context.CLIPBOARD_SERVICE);

                String result = "";
                if (clipboard != null && clipboard.hasPrimaryClip() && clipboard.getPrimaryClip().getItemCount() > 0) {
                    final ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
                    // String.valueOf turns a clip item without text into the four-character string
                    // "null".
                    result = String.valueOf(item.getText());
                } else {
                    result = "";
                }

                if (jsCallbackEnabled) {
                    // Backslashes are escaped first so the backslashes added for \n and \r are not
                    // doubled; single quotes become underscores because the value sits inside
                    // single quotes, so it's becomes it_s. CS receives the unmodified text.
                    final String js = String.format(Locale.getDefault(), "zsCall.onClipboardData('%s');",
                            result.replace("\\", "\\\\").replace("\n", "\\n").replace("\r", "\\r").replace("'", "_"));
                    callJs(JsBridge.this, js);
                }

                if (csCallbackEnabled) {
                    callCs(JsBridge.this, "onClipboardData", result);
                }
            }
        });
    }

    @Override
    public boolean isInstall(String appName) {
        boolean result = false;
        // Only "wechat" is recognized; every other name yields false, and WeChat also yields false
        // until WxRegistry.sdkHandler has been set.
        if ("wechat".equals(appName)) {

            if (WxRegistry.sdkHandler != null) {
                result = ((AuthActivityHandler) WxRegistry.sdkHandler).isWxInstalled();
            } else {
                result = false;
            }

        } else {
            result = false;
        }

        return result;
    }

    @Override
    public void showNotification(int notificationId, String title, String content, String btnText,
                            String activityClassName, int visibility, int priority, int importance) {
        // An empty class name falls back to the fixed default activity name.
        String activityName = activityClassName;
        if (TextUtils.isEmpty(activityClassName)) {
            activityName = "com.zalvaza.game.MainActivity";
        }
        String noticTitle = "";
        // An empty title falls back to the application label shown in the launcher.
        if (TextUtils.isEmpty(title)) {
            noticTitle = activity.getPackageManager().getApplicationLabel(activity.getApplicationInfo()).toString();
        } else {
            noticTitle = title;
        }

        // Clamped into Notification's priority range of -2 to 2: priority 5 becomes 2 and -7
        // becomes -2.
        int noticPriority = (priority < Notification.PRIORITY_MIN) ? Notification.PRIORITY_MIN : priority;
        noticPriority = (noticPriority > Notification.PRIORITY_MAX) ? Notification.PRIORITY_MAX : noticPriority;

        // Clamped between VISIBILITY_SECRET (-1) and VISIBILITY_PUBLIC (1).
        int noticVisibility = (visibility < Notification.VISIBILITY_SECRET) ? Notification.VISIBILITY_SECRET : visibility;
        noticVisibility = (noticVisibility > Notification.VISIBILITY_PUBLIC) ? Notification.VISIBILITY_PUBLIC : noticVisibility;

        // Clamped between IMPORTANCE_NONE (0) and IMPORTANCE_MAX (5): importance 9 becomes 5 and
        // -3 becomes 0.
        int noticImportance = (importance > NotificationManager.IMPORTANCE_MAX) ? NotificationManager.IMPORTANCE_MAX : importance;
        noticImportance = (noticImportance < NotificationManager.IMPORTANCE_NONE) ? NotificationManager.IMPORTANCE_NONE : noticImportance;

        // The adjusted values live in reassigned variables, which the anonymous Runnable cannot
        // capture, so they are copied into final locals first.
        final String activityName2 = activityName;
        final String noticTitle2 = noticTitle;
        final int noticPriority2 = noticPriority;
        final int noticVisibility2 = noticVisibility;
        final int noticImportance2 = noticImportance;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String packageName = activity.getApplicationInfo().packageName;
                NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

                PendingIntent pi = null;
                try {
                    // The activity class is resolved by name; if it cannot be found, pi stays null
                    // and the notification is built without a content intent.
                    final Class<?> clazz = Class.forName(activityName2);
                    final Intent intent = new Intent(activity, clazz);
                    pi = PendingIntent.getActivity(activity, 0, intent, 0);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

                // The custom layout's description goes through Html.fromHtml, so markup in content
                // is rendered there, while setContentText below receives the raw string.
                RemoteViews rv = new RemoteViews(packageName, R.layout.zs_item_notify);
                rv.setTextViewText(R.id.title, noticTitle2);
                rv.setTextViewText(R.id.des, Html.fromHtml(content));
                // An empty button text hides the button entirely instead of showing an empty one.
                if (TextUtils.isEmpty(btnText)) {
                    rv.setViewVisibility(R.id.btn, View.GONE);
                } else {
                    rv.setViewVisibility(R.id.btn, View.VISIBLE);
                    rv.setTextViewText(R.id.btn, btnText);
                }

                // Ongoing and not auto-cancelled, so the notification stays until something
                // cancels it by id.
                Notification.Builder builder = new Notification.Builder(activity)
                        .setContentTitle(noticTitle2)
                        .setContentText(content)
                        .setOngoing(true)
                        .setContentIntent(pi)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setAutoCancel(false)
                        .setContent(rv)
                        .setWhen(System.currentTimeMillis())
                        .setPriority(noticPriority2);

                // setVisibility exists only from API 21, so older devices skip it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder.setVisibility(noticVisibility2);
                }

                // On API 26 and later the channel id and channel name are both the package name,
                // so every notification from this method shares a single channel.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    builder.setChannelId(activity.getApplicationInfo().packageName);
                    NotificationChannel channel = new NotificationChannel(
                            packageName,
                            activity.getApplicationInfo().packageName,
                            noticImportance2);
                    manager.createNotificationChannel(channel);
                }

                Notification notification = builder.build();

                // Posting with an id already in use replaces the earlier notification instead of
                // adding a second one.
                manager.notify(notificationId, notification);
            }
        });
    }

    @Override
    public String getChannelId() {
        return config.getChannel();
    }

    @Override
    public String getSystemInfo() {
        // Only the first call, or any call while the cache is empty, gathers the data; later calls
        // return the cached JSON.
        if (TextUtils.isEmpty(deviceInfoCache)) {
            Map<String, Object> deviceData = new HashMap<>();
            deviceData.put("brand", Build.BRAND);
            deviceData.put("model", Build.MODEL);

            final Resources resources = appContext.getResources();
            final DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            WindowManager wmManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = null;
            // Real metrics include system bars while the resource metrics do not, so screen size
            // can exceed window size; below API 17 both pairs come from the same metrics.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                metrics = new DisplayMetrics();
                wmManager.getDefaultDisplay().getRealMetrics(metrics);
            } else {
                metrics = displayMetrics;
            }
            deviceData.put("screenWidth", metrics.widthPixels);
            deviceData.put("screenHeight", metrics.heightPixels);
            deviceData.put("windowWidth", displayMetrics.widthPixels);
            deviceData.put("windowHeight", displayMetrics.heightPixels);
            // The status bar height is looked up through the system "status_bar_height" dimension
            // resource.
            deviceData.put("statusBarHeight", resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android")));
            deviceData.put("language", Locale.getDefault().getLanguage());

            final PackageManager packageManager = appContext.getPackageManager();
            String packageVersionName = "";
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(appContext.getPackageName(), 0);
                // A lookup failure leaves "version" as an empty string.
                packageVersionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                packageVersionName = "";
            }
            deviceData.put("version", packageVersionName);

            final PackageManager packageManager2 = appContext.getPackageManager();
            int packageVersionCode = 0;
            try {
                PackageInfo packageInfo2 = packageManager2.getPackageInfo(appContext.getPackageName(), 0);
                // A separate lookup for the version code; on failure "versionCode" is 0.
                packageVersionCode = packageInfo2.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                packageVersionCode = 0;
            }
            deviceData.put("versionCode", packageVersionCode);
            deviceData.put("system", Build.VERSION.RELEASE);
            deviceData.put("platform", "android");
            // SDKVersion is the fixed number 1.
            deviceData.put("SDKVersion", 1);

            final String oaid = ZSUtils.oaid;
            final String imei = ZSUtils.getImei(appContext);
            final String androidId = ZSUtils.getAndroidId(appContext);
            final String userAgent = ZSUtils.userAgent;
            // The four identifiers are added only when non-empty, so their keys can be missing
            // from the JSON, while "mac" and "ip" are always present.
            if (!TextUtils.isEmpty(oaid)) {
                deviceData.put("oaid", oaid);
            }
            if (!TextUtils.isEmpty(imei)) {
                deviceData.put("imei", imei);
            }
            if (!TextUtils.isEmpty(androidId)) {
                deviceData.put("androidId", androidId);
            }
            if (!TextUtils.isEmpty(userAgent)) {
                deviceData.put("ua", userAgent);
            }

            deviceData.put("mac", ZSUtils.getMac(appContext));
            deviceData.put("ip", ZSUtils.getIp(appContext));

            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // A device without a bluetooth adapter reports bluetoothEnabled as false.
            boolean bluetoothEnabled = adapter != null && adapter.isEnabled();
            deviceData.put("bluetoothEnabled", bluetoothEnabled);

            LocationManager locationManager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
            boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            // Location counts as enabled when either the GPS or the network provider is on.
            boolean locationEnabled = gpsEnabled || networkEnabled;
            deviceData.put("locationEnabled", locationEnabled);

            ConnectivityManager mConnectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Only the connection state of the wifi network is reported, not other network types.
            NetworkInfo mNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            final boolean wifiEnabled = mNetworkInfo.isConnected();
            deviceData.put("wifiEnabled", wifiEnabled);

            // Serialized with fastjson and cached for every later call.
            deviceInfoCache = JSON.toJSONString(deviceData);
        }

        return deviceInfoCache;
    }

    @Override
    public String getPackageName() {
        return appContext.getApplicationInfo().packageName;
    }

    @Override
    public void reportEvent(String params) {
        // The raw string is logged before parsing, so even unparseable input appears in the log.
        logger.log("params=%s", params);

        HashMap<String, String> datas = null;
        if (!TextUtils.isEmpty(params)) {
            try {
                // Empty or unparseable input leaves the map null, and ZSSdk.reportEvent is still
                // called with that null.
                datas = JSON.parseObject(params, HashMap.class);
            } catch (Exception e) {
                datas = null;
            }
        }

        ZSSdk.reportEvent(datas);
    }

    @Override
    public void activeEvent() {
        ZDSdk.activeEvent();
    }

    @Override
    public String getSystemInfoBase64() {
        // The system info JSON is Base64-encoded in the default charset with NO_WRAP, so the
        // result is a single line without breaks.
        return Base64.encodeToString(getSystemInfo().getBytes(), Base64.NO_WRAP);
    }

    /**
     * Accepts the orientation value and does nothing with it.
     */
    @Override
    public void setOrientation(int orientation) {

    }

    /**
     * Accepts the value and does nothing with it.
     */
    @Override
    public void refreshUI(int value) {

    }

    @Override
    public void vibrate(int duration) {
        Vibrator vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
        // The duration is passed to Vibrator.vibrate, which takes milliseconds.
        vibrator.vibrate(duration);
    }

    @Override
    public void setBannerAdLeft(int bannerAdId, int left) {
        // An unknown or destroyed id is ignored; otherwise the new left position is applied on the
        // ad's own activity UI thread.
        final ZUBannerAd bannerAd = bannerAds.get(bannerAdId);
        if (bannerAd == null) {
            return;
        }

        final BannerAdImpl bannerAdImpl = (BannerAdImpl) bannerAd;
        bannerAdImpl.activity.runOnUiThread(new BannerAdImpl.PositionTask(bannerAdImpl, left));
    }

    @Override
    public void setBannerAdTop(int bannerAdId, int top) {
        final ZUBannerAd bannerAd = bannerAds.get(bannerAdId);
        if (bannerAd == null) {
            return;
        }

        final BannerAdImpl bannerAdImpl = (BannerAdImpl) bannerAd;
        // The top value is handed to BannerAdImpl.ResolutionTask on the ad's activity UI thread.
        bannerAdImpl.activity.runOnUiThread(new BannerAdImpl.ResolutionTask(bannerAdImpl, top));
    }

    @Override
    public void setNativeAdTop(int nativeAdId, int top) {
        final ZUNativeAd nativeAd = nativeAds.get(nativeAdId);
        if (nativeAd == null) {
            return;
        }

        final NativeAdImpl nativeAdImpl = (NativeAdImpl) nativeAd;
        // Same pattern as the banner setters: unknown ids are ignored and the change runs on the
        // ad's UI thread.
        nativeAdImpl.activity.runOnUiThread(new NativeSetTopTask(nativeAdImpl, top));
    }

    @Override
    public void setNativeAdLeft(int nativeAdId, int left) {
        final ZUNativeAd nativeAd = nativeAds.get(nativeAdId);
        if (nativeAd == null) {
            return;
        }

        final NativeAdImpl nativeAdImpl = (NativeAdImpl) nativeAd;
        nativeAdImpl.activity.runOnUiThread(new NativeSetLeftTask(nativeAdImpl, left));
    }

    @Override
    public void onPageStart(String pageName) {
        ZTSdk.onPageStart(appContext, pageName);
    }

    @Override
    public void onCustomEvent(String params) {
        // Requires "uid" and "module"; if either is missing the event is dropped. For
        // {"uid":"u1","module":"shop"} the type, value and des fields are sent as empty strings.
        if (TextUtils.isEmpty(params)) {
            return;
        }

        try {
            final JSONObject object = new JSONObject(params);
            if (!object.has("uid")) {
                return;
            }

            // org.json's getString also accepts numbers and booleans and returns their text, so
            // {"uid":42} gives uid "42".
            final String uid = object.getString("uid");
            if (!object.has("module")) {
                return;
            }

            final String module = object.getString("module");
            final String type = object.has("type") ? object.getString("type") : "";
            final String value = object.has("value") ? object.getString("value") : "";
            final String des = object.has("des") ? object.getString("des") : "";

            ZTSdk.onCustomEvent(appContext, uid, module, type, value, des);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void weekStayEvent() {
        ZDSdk.weekStayEvent();
    }

    @Override
    public void destroyRewardedAd(String adUnitId) {
        // The stored user id is removed too, so the next createRewardedVideoAd for this unit
        // always builds a fresh ad.
        rewardedAds.remove(adUnitId);
        rewardedListeners.remove(adUnitId);
        rewardedUserIds.remove(adUnitId);
    }

    @Override
    public void loadInterstitialAd(String adUnitId) {
        // Unknown units are ignored; the unit's own listener is passed so load results reach
        // InterstitialAdListener.
        final ZUInterstitialAd interstitialAd = interstitialAds.get(adUnitId);
        if (interstitialAd == null) {
            return;
        }

        final ZUInterstitialAd.ZUInterstitialAdLoadListener listener = interstitialListeners.get(adUnitId);
        interstitialAd.load(listener);
    }

    @Override
    public void createInterstitialAd(String adUnitId) {
        // Creating is idempotent per unit id: a second call with the same id keeps the first ad
        // and listener, including the activity it was created with.
        if (interstitialAds.get(adUnitId) != null) {
            return;
        }

        final ZUAdSlot adSlot = new ZUAdSlot.Builder().setAdUnitId(adUnitId).build();
        final ZUInterstitialAd interstitialAd = ZUSdk.createInterstitialAd(activity, adSlot);
        interstitialAds.put(adUnitId, interstitialAd);

        final InterstitialAdListener listener = new InterstitialAdListener(adUnitId);
        interstitialListeners.put(adUnitId, listener);
    }

    @Override
    public void hideDPAd() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DPAd.getInstance().hideDPAd();
            }
        });
    }

    @Override
    public void initDPAdListener() {
        // Each DP event is forwarded under its own name to both channels with no arguments; CS
        // receives an empty payload.
        DPAd.getInstance().initListener(new DPAd.DPListener() {
            @Override
            public void onDPAdClicked() {
                if (jsCallbackEnabled) {
                    final String js = "zsCall.onDPAdClicked();";
                    callJs(JsBridge.this, js);
                }

                if (csCallbackEnabled) {
                    callCs(JsBridge.this, "onDPAdClicked", "");
                }
            }

            @Override
            public void onDPAdPlayComplete() {
                if (jsCallbackEnabled) {
                    final String js = "zsCall.onDPAdPlayComplete();";
                    callJs(JsBridge.this, js);
                }

                if (csCallbackEnabled) {
                    callCs(JsBridge.this, "onDPAdPlayComplete", "");
                }
            }

            @Override
            public void onDPAdPlayStart() {
                if (jsCallbackEnabled) {
                    final String js = "zsCall.onDPAdPlayStart();";
                    callJs(JsBridge.this, js);
                }

                if (csCallbackEnabled) {
                    callCs(JsBridge.this, "onDPAdPlayStart", "");
                }
            }

            @Override
            public void onDPAdShow() {
                if (jsCallbackEnabled) {
                    final String js = "zsCall.onDPAdShow();";
                    callJs(JsBridge.this, js);
                }

                if (csCallbackEnabled) {
                    callCs(JsBridge.this, "onDPAdShow", "");
                }
            }

            @Override
            public void onDPClickAuthorName() {
                if (jsCallbackEnabled) {
                    final String js = "zsCall.onDPClickAuthorName();";
                    callJs(JsBridge.this, js);
                }

                if (csCallbackEnabled) {
                    callCs(JsBridge.this, "onDPClickAuthorName", "");
                }
            }

            @Override
            public void onDPClickAvatar() {
                if (jsCallbackEnabled) {
                    final String js = "zsCall.onDPClickAvatar();";
                    callJs(JsBridge.this, js);
                }

                if (csCallbackEnabled) {
                    callCs(JsBridge.this, "onDPClickAvatar", "");
                }
            }

            @Override
            public void onDPClickComment() {
                if (jsCallbackEnabled) {
                    final String js = "zsCall.onDPClickComment();";
                    callJs(JsBridge.this, js);
                }

                if (csCallbackEnabled) {
                    callCs(JsBridge.this, "onDPClickComment", "");
                }
            }

            @Override
            public void onDPClickLike() {
                if (jsCallbackEnabled) {
                    final String js = "zsCall.onDPClickLike();";
                    callJs(JsBridge.this, js);
                }

                if (csCallbackEnabled) {
                    callCs(JsBridge.this, "onDPClickLike", "");
                }
            }

            @Override
            public void onDPVideoCompletion() {
                if (jsCallbackEnabled) {
                    final String js = "zsCall.onDPVideoCompletion();";
                    callJs(JsBridge.this, js);
                }

                if (csCallbackEnabled) {
                    callCs(JsBridge.this, "onDPVideoCompletion", "");
                }
            }

            @Override
            public void onDPVideoOver() {
                if (jsCallbackEnabled) {
                    final String js = "zsCall.onDPVideoOver();";
                    callJs(JsBridge.this, js);
                }

                if (csCallbackEnabled) {
                    callCs(JsBridge.this, "onDPVideoOver", "");
                }
            }

            @Override
            public void onDPVideoPlay() {
                if (jsCallbackEnabled) {
                    final String js = "zsCall.onDPVideoPlay();";
                    callJs(JsBridge.this, js);
                }

                if (csCallbackEnabled) {
                    callCs(JsBridge.this, "onDPVideoPlay", "");
                }
            }
        });
    }

    @Override
    public void hideNativeAd(int nativeAdId) {
        // Unknown ids are ignored. The id is first removed from the pending list so a load
        // completing later does not show the ad again.
        final ZUNativeAd nativeAd = nativeAds.get(nativeAdId);
        if (nativeAd == null) {
            return;
        }

        pendingNativeLoads.remove((Integer) nativeAdId);
        final NativeAdImpl nativeAdImpl = (NativeAdImpl) nativeAd;
        if (nativeAdImpl.loadedAd != null) {
            nativeAdImpl.activity.runOnUiThread(new NativeHideTask(nativeAdImpl));
        }
        // After hiding, another load starts with no listener passed, so results of that load are
        // not forwarded to the script by this class.
        nativeAd.load(null);
    }

    @Override
    public void showNativeAd(int nativeAdId) {
        final ZUNativeAd nativeAd = nativeAds.get(nativeAdId);
        if (nativeAd == null) {
            return;
        }

        final int adId = nativeAdId;
        // The id is queued before loading so onNativeAdLoadSuccess shows the ad when the load
        // completes; calling twice queues the id twice.
        pendingNativeLoads.add((Integer) adId);
        final NativeAdListener listener = nativeListeners.get(adId);
        nativeAd.load(listener);
    }

    @Override
    public void onGameLoadResult(final ZBSdk.OnLoadListener listener) {
        // Wraps the native listener; only the value 1, as posted by gameLoadResult, triggers
        // onLoad.
        EventBus.getInstance().register("ZB_SDK_GAME_LOAD", new EventBus.Listener() {
            @Override
            public void onEvent(int value) {
                if (1 == value) {
                    listener.onLoad();
                }
            }
        }, true);
    }

    @Override
    public int createNativeAd(String adUnitId, int left, int top, int width, int height) {
        // The counter is bumped first and then used as the key: the first call returns 1, the
        // second 2.
        nativeCounter++;

        final ZUAdSlot adSlot = new ZUAdSlot.Builder().setAdUnitId(adUnitId)
                .setLeft(left).setTop(top)
                .setWidth(width).setHeight(height)
                .build();
        // The ad is bound to the current activity, so onResume must have run.
        final ZUNativeAd nativeAd = ZUSdk.createNativeAd(activity, adSlot);
        nativeAds.put(nativeCounter, nativeAd);
        final NativeAdListener listener = new NativeAdListener(nativeCounter);
        nativeListeners.put(nativeCounter, listener);
        return nativeCounter;
    }

    @Override
    public int createBannerAd(String adUnitId, int adIntervals, int left, int top, int width, int height) {
        logger.debug("adUnitId=%s, adIntervals=%d, left=%d, top=%d, width=%d, height=%d",
                adUnitId, adIntervals, left, top, width, height);
        // Same numbering as native ads but with a separate counter, so banner id 1 and native id 1
        // can coexist.
        bannerCounter++;

        final ZUAdSlot bannerAdSlot = new ZUAdSlot.Builder().setAdUnitId(adUnitId)
                .setIntervals(adIntervals).setLeft(left).setTop(top)
                .setWidth(width).setHeight(height)
                .build();
        final ZUBannerAd bannerAd = ZUSdk.createBannerAd(activity, bannerAdSlot);
        final BannerAdListener listener = new BannerAdListener(bannerCounter);
        bannerAds.put(bannerCounter, bannerAd);
        bannerListeners.put(bannerCounter, listener);
        return bannerCounter;
    }

    @Override
    public void showBannerAd(int bannerAdId) {
        final ZUBannerAd bannerAd = bannerAds.get(bannerAdId);
        if (bannerAd == null) {
            return;
        }

        // Marks the id for display; the actual show happens in
        // BannerAdListener.onBannerAdLoadSuccess once a load completes.
        pendingBannerLoads.add(bannerAdId);

        final ZUBannerAd.ZUBannerAdLoadListener listener = bannerListeners.get(bannerAdId);

        BannerAdImpl bannerAdImpl = (BannerAdImpl) bannerAd;
        // The load listener is set before loading starts so the completion callback reaches this
        // banner's listener.
        bannerAdImpl.loadListener = listener;
        if (bannerAdImpl.adapters.size() == 0) {
            // Without adapters, loading waits for the ZS_AD_LOAD state: state 1 starts at once on
            // the UI thread, any other state registers a LoadTask to run when that event fires.
            final int state = EventBus.getInstance().getState("ZS_AD_LOAD");
            if (1 == state) {
                bannerAdImpl.activity.runOnUiThread(new BannerStartTask(bannerAdImpl));
            } else {
                bannerAdImpl.loadCallback = new BannerAdImpl.LoadTask(bannerAdImpl);
                EventBus.getInstance().register("ZS_AD_LOAD", bannerAdImpl.loadCallback, true);
            }
        } else {
            // With adapters already present, loading starts immediately on the calling thread.
            bannerAdImpl.startLoading();
        }
    }

    @Override
    public void hideBanner(int bannerAdId) {
        final ZUBannerAd bannerAd = bannerAds.get(bannerAdId);
        if (bannerAd == null) {
            return;
        }

        // Removing the pending id keeps a load completing later from showing the banner again;
        // unlike hideNativeAd, no reload follows.
        pendingBannerLoads.remove((Integer) bannerAdId);
        final BannerAdImpl bannerAdImpl = (BannerAdImpl) bannerAd;
        if (bannerAdImpl.loadedAd != null) {
            bannerAdImpl.activity.runOnUiThread(new BannerAdImpl.HideTask(bannerAdImpl));
        }
    }

    @Override
    public void loadRewardedVideoAd(String adUnitId) {
        final ZURewardedVideoAd rewardedVideoAd = rewardedAds.get(adUnitId);
        if (rewardedVideoAd == null) {
            return;
        }

        // Unknown units are ignored; the unit's listener receives load results and drives the
        // single retry.
        rewardedVideoAd.load(rewardedListeners.get(adUnitId));
    }

    @Override
    public void createRewardedVideoAd(String adUnitId, String userId) {
        if (rewardedAds.get(adUnitId) != null) {
            // An existing ad is kept when the user id is empty or unchanged. Example: created with
            // "u1", a call with "u2" rebuilds it, while "u1" or "" keeps it.
            if (TextUtils.isEmpty(userId) || userId.equals(rewardedUserIds.get(adUnitId))) {
                return;
            }
        }

        if (TextUtils.isEmpty(userId)) {
            // An empty user id is reported as an error but creation still continues with that
            // empty id.
            ZSSdk.reportError("bug查找", "传入的userId为空");
        }

        // Replacing the ad and listener below also resets the listener's retry count and stored
        // ecpm.
        rewardedUserIds.put(adUnitId, userId);

        final ZUAdSlot adSlot = new ZUAdSlot.Builder()
                .setAdUnitId(adUnitId)
                .setUserId(userId)
                .build();
        final ZURewardedVideoAd rewardedVideoAd = ZUSdk.createRewardedVideoAd(activity, adSlot);
        rewardedAds.put(adUnitId, rewardedVideoAd);

        final RewardedVideoListener listener = new RewardedVideoListener(adUnitId);
        rewardedListeners.put(adUnitId, listener);
    }

    @Override
    public void showRewardedVideoAd(String adUnitId, String options) {
        final ZURewardedVideoAd rewardedVideoAd = rewardedAds.get(adUnitId);
        if (rewardedVideoAd == null) {
            return;
        }

        final ZURewardedVideoAd.ZURewardedVideoAdListener listener = rewardedListeners.get(adUnitId);
        final RewardedVideoAdImpl rewardedVideoAdImpl = (RewardedVideoAdImpl) rewardedVideoAd;
        // The show listener is attached before the checks so the error notifications below reach
        // it as well.
        rewardedVideoAdImpl.showListener = listener;
        final BaseAdController loadedAd = rewardedVideoAdImpl.loadedAd;
        if (loadedAd == null) {
            // No loaded controller gives code -1; a controller whose loaded flag is false gives
            // -400; only a loaded one is shown on the UI thread.
            rewardedVideoAdImpl.notifyShowError(-1, "请先加载激励广告");
        } else if (!loadedAd.loaded) {
            rewardedVideoAdImpl.notifyShowError(-400, "激励广告已被展示");
        } else {
            rewardedVideoAdImpl.activity.runOnUiThread(new RewardedShowTask(rewardedVideoAdImpl, options));
        }
    }

    @Override
    public void shareAppMessage(String shareGame, String shareUrl, final String title, String imageUrl, String channelName, int number) {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // The shared text is the title, a space and the URL, so title "Play" with URL "u" gives
        // "Play u"; the title also labels the chooser.
        intent.putExtra(Intent.EXTRA_TEXT, title + " " + shareUrl);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(Intent.createChooser(intent, title));
            }
        });
    }

    @Override
    public void putBuglyUserData(String key, String value) {
        BuglyAgent.putUserData(appContext, key, value);
    }

    @Override
    public void reportError(String errCode, String errMsg) {
        ZSSdk.reportError(errCode, errMsg);
    }

    @Override
    public void trackEvent(String eventId, String params) {
        Map<String, String> datas = null;
        if (!TextUtils.isEmpty(params)) {
            try {
                datas = JSON.parseObject(params, HashMap.class);
            } catch (Exception e) {
                datas = null;
            }
        }

        // Empty or unparseable params are passed on as a null map, and the event is still sent.
        ZTSdk.onEvent(appContext, eventId, datas);
    }

    @Override
    public void logEvent(String eventName, String params) {
        // Events without a name are dropped; unparseable params are logged and the event is sent
        // with a null object.
        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        JSONObject eventObj = null;
        if (!TextUtils.isEmpty(params)) {
            try {
                eventObj = new JSONObject(params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ZDSdk.customEvent(eventName, eventObj);
    }

    @Override
    public void onSdkLoginResult() {
        ZSSdk.onSdkLoginResult(new ZSSdk.OnLoginListener() {
            @Override
            public void onLogin(AppConfig appConfig) {
                if (jsCallbackEnabled) {
                    // JS receives gameUuid quoted and attribute as an integer, while CS receives
                    // the whole AppConfig serialized as JSON.
                    final String js = String.format(Locale.getDefault(), "zsCall.onSdkLoginResult('%s', %d);", appConfig.gameUuid, appConfig.attribute);
                    callJs(JsBridge.this, js);
                }
                if (csCallbackEnabled) {
                    callCs(JsBridge.this, "onSdkLoginResult", JSON.toJSONString(appConfig));
                }
            }
        });
    }

    @Override
    public void showInterstitialAd(String adUnitId, String options) {
        final ZUInterstitialAd interstitialAd = interstitialAds.get(adUnitId);
        if (interstitialAd == null) {
            return;
        }

        final ZUInterstitialAd.ZUInterstitialAdListener listener = interstitialListeners.get(adUnitId);
        final InterstitialAdImpl interstitialAdImpl = (InterstitialAdImpl) interstitialAd;
        // Attached before the checks so show errors also reach the unit's listener.
        interstitialAdImpl.showListener = listener;
        final BaseAdController loadedAd = interstitialAdImpl.loadedAd;
        // No loaded controller gives 41001; a controller whose loaded flag is false gives 41002;
        // only a loaded one is shown on the UI thread.
        if (loadedAd == null) {
            interstitialAdImpl.notifyShowError(41001, "请先加载插屏广告");
        } else if (!loadedAd.loaded) {
            interstitialAdImpl.notifyShowError(41002, "插屏广告已被展示");
        } else {
            interstitialAdImpl.activity.runOnUiThread(new InterstitialShowTask(interstitialAdImpl, options));
        }
    }

    @Override
    public void payEvent(String itemId, String customId, String loginType, String registerTime, int payTimes, String firstPayTime, String lastPayTime, boolean firstPayResult, int payCent, boolean useCash) {
        // The remaining arguments are forwarded in order to ZDSdk.payEvent.
        ZDSdk.payEvent(customId, loginType, registerTime, payTimes, firstPayTime, lastPayTime, firstPayResult, payCent, useCash);
    }

    @Override
    public void setRewardedVideoAdCustomData(String adUnitId, String customDataJson) {
        final ZURewardedVideoAd rewardedVideoAd = rewardedAds.get(adUnitId);
        if (rewardedVideoAd == null) {
            return;
        }

        Map<String, String> customData = null;
        if (!TextUtils.isEmpty(customDataJson)) {
            try {
                // A parse failure leaves customData null, and that null is still assigned and
                // applied, so bad JSON clears earlier custom data.
                customData = JSON.parseObject(customDataJson, Map.class);
            } catch (Exception e) {
            }
        }

        final RewardedVideoAdImpl rewardedVideoAdImpl = (RewardedVideoAdImpl) rewardedVideoAd;
        rewardedVideoAdImpl.customData = customData;
        // Every adapter already attached receives the new data right away.
        for (RewardedVideoAdBase adapter : rewardedVideoAdImpl.adapters) {
            adapter.applyParams(rewardedVideoAdImpl.customData);
        }
    }

    @Override
    public void requestDeviceSession(String type) {
        // "reyun" queues its listener in PendingCallbacks and returns; every other type is handled
        // as "ali", whose label is what the callbacks report.
        if ("reyun".equals(type)) {
            final DeviceSessionListener listener = new DeviceSessionListener(type);
            PendingCallbacks.callbacks.add(listener);
            return;
        }

        final SecurityCallback callback = new DeviceSessionListener("ali");
        final int code = SecurityResult.errorCode;
        // 已有结果时直接回调，否则等待结果
        if (code >= 0) {
            callback.onResult(code, SecurityResult.errorMessage);
        } else {
            SecurityResult.pendingCallbacks.add(callback);
        }
    }

    @Override
    public void authorize(String platform) {
        if ("wx".equals(platform)) {
            final Activity currentActivity = this.activity;
            // The auth result is sent to both channels; CS receives errCode and errMsg as a JSON
            // object.
            final WxEventHandler handler = new JsBridgeCallback() {
                @Override
                public void onAuthResult(int errCode, String errMsg, String extra) {
                    if (jsCallbackEnabled) {
                        final String js = String.format(Locale.getDefault(), "zsCall.onAuthor(%d, '%s');", errCode, errMsg);
                        callJs(JsBridge.this, js);
                    }

                    if (csCallbackEnabled) {
                        final JSONObject object = new JSONObject();
                        try {
                            object.put("errCode", errCode);
                            object.put("errMsg", errMsg);
                            callCs(JsBridge.this, "onAuthor", object.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            };

            final ActivityHandler sdkHandler = WxRegistry.sdkHandler;
            // Resolves to ERR_INIT without a handler, ERR_INSTALL when WeChat is not installed,
            // and ERR_OK otherwise; both failure states report -1 with the same message.
            final WxRegistry.WxErrorCode status = sdkHandler == null ? WxRegistry.WxErrorCode.ERR_INIT
                    : !((AuthActivityHandler) sdkHandler).isWxInstalled() ? WxRegistry.WxErrorCode.ERR_INSTALL
                    : WxRegistry.WxErrorCode.ERR_OK;
            if (status != WxRegistry.WxErrorCode.ERR_OK) {
                handler.onAuthResult(-1, "微信没有初始化", "");
            } else {
                // The handler is stored globally before the auth task runs so the response can
                // find it; a second authorize replaces the earlier handler.
                WxRegistry.wxHandler = handler;
                currentActivity.runOnUiThread(new WxAuthTask(""));
            }
        }
    }

    @Override
    public void loginEvent(String loginType, String customId, boolean success) {
        // The user id is given to Bugly before the login event is forwarded.
        BuglyAgent.setUserId(customId);
        ZDSdk.loginEvent(loginType, customId, success);
    }

    @Override
    public void registerEvent(String loginType, String customId, boolean success) {
        // Same order as loginEvent: Bugly user id first, then the register event.
        BuglyAgent.setUserId(customId);
        ZDSdk.registerEvent(loginType, customId, success);
    }

    @Override
    public String getAppName() {
        // The label comes from the application info, the same value showNotification uses as its
        // default title.
        String val = appContext.getPackageManager().getApplicationLabel(appContext.getApplicationInfo()).toString();
        return val;
    }

    /**
     * The WeChat handler that authorize registers in WxRegistry; ZSEntryActivity answers through it.
     */
    public abstract class JsBridgeCallback implements WxEventHandler {
        /**
         * Exposes the enclosing bridge to code that only holds the handler.
         */
        public final JsBridge bridge = JsBridge.this;
    }

    /**
     * Delivers a device session result to both channels, labelled with the type it was created
     * for.
     */
    public class DeviceSessionListener implements SecurityCallback {
        public String type;

        public DeviceSessionListener(String type) {
            this.type = type;
        }

        @Override
        public void onResult(int resultCode, String resultMsg) {
            if (jsCallbackEnabled) {
                // The message is Base64-encoded with NO_WRAP for JS, so any characters fit inside
                // the quoted argument; CS receives the raw message.
                final String js = String.format(Locale.getDefault(), "zsCall.onDeviceSession('%s', %d, '%s');", type, resultCode, Base64.encodeToString(resultMsg.getBytes(), Base64.NO_WRAP));
                callJs(JsBridge.this, js);
            }

            if (csCallbackEnabled) {
                final JSONObject object = new JSONObject();
                try {
                    object.put("type", type);
                    object.put("code", resultCode);
                    object.put("session", resultMsg);
                    callCs(JsBridge.this, "onDeviceSession", object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * One instance per banner id, serving as both load listener and show listener for that banner.
     */
    public class BannerAdListener implements ZUBannerAd.ZUBannerAdLoadListener, ZUBannerAd.ZUBannerAdListener {
        public final int adId;

        public BannerAdListener(int adId) {
            this.adId = adId;
        }

        @Override
        public void onBannerAdLoadError(int errCode, String errMsg) {
            if (jsCallbackEnabled) {
                // Single quotes in the message become underscores so the JS string literal stays
                // closed; CS receives the original message.
                final String js = String.format(Locale.getDefault(), "zsCall.onBannerAdLoadError(%d, %d, '%s');", adId, errCode, errMsg.replace("'", "_"));
                callJs(JsBridge.this, js);
            }

            if (csCallbackEnabled) {
                final JSONObject object = new JSONObject();
                try {
                    object.put("id", adId);
                    object.put("errCode", errCode);
                    object.put("errMsg", errMsg);
                    callCs(JsBridge.this, "onBannerAdLoadError", object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onBannerAdLoadSuccess() {
            // Only ids queued by showBannerAd are shown, and one occurrence is removed after the
            // attempt, so a later load alone does not show the banner again.
            if (pendingBannerLoads.contains(adId)) {
                final ZUBannerAd bannerAd = bannerAds.get(adId);
                if (bannerAd != null) {
                    final BannerAdImpl bannerAdImpl = (BannerAdImpl) bannerAd;
                    bannerAdImpl.showListener = this;
                    final BaseAdController loadedAd = bannerAdImpl.loadedAd;
                    // No loaded controller reports 41001, an already consumed one reports 41002,
                    // and only a ready controller is shown on the UI thread.
                    if (loadedAd == null) {
                        bannerAdImpl.notifyShowError(41001, "请先加载横幅广告");
                    } else if (!loadedAd.loaded) {
                        bannerAdImpl.notifyShowError(41002, "横幅广告已被展示");
                    } else {
                        bannerAdImpl.activity.runOnUiThread(new BannerAdImpl.ShowTask(bannerAdImpl));
                    }
                }
                pendingBannerLoads.remove((Integer) adId);
            }

            // The load notification to the script is sent whether or not the banner was shown.
            if (jsCallbackEnabled) {
                final String js = String.format(Locale.getDefault(), "zsCall.onBannerAdLoad(%d);", adId);
                callJs(JsBridge.this, js);
            }

            if (csCallbackEnabled) {
                // The int id is boxed and turned into text by callCs, so id 3 arrives as "3".
                callCs(JsBridge.this, "onBannerAdLoad", adId);
            }
        }

        @Override
        public void onBannerAdShow(ZUAdInfo adInfo) {
            if (jsCallbackEnabled) {
                final String js = String.format(Locale.getDefault(), "zsCall.onBannerAdShow(%d);", adId);
                callJs(JsBridge.this, js);
            }

            if (csCallbackEnabled) {
                callCs(JsBridge.this, "onBannerAdShow", adId);
            }
        }

        @Override
        public void onBannerAdShowError(int errCode, String errMsg) {
            if (jsCallbackEnabled) {
                final String js = String.format(Locale.getDefault(), "zsCall.onBannerAdShowError(%d, %d, '%s');", adId, errCode, errMsg.replace("'", "_"));
                callJs(JsBridge.this, js);
            }

            if (csCallbackEnabled) {
                final JSONObject object = new JSONObject();
                try {
                    object.put("id", adId);
                    object.put("errCode", errCode);
                    object.put("errMsg", errMsg);
                    callCs(JsBridge.this, "onBannerAdShowError", object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * One instance per ad unit, serving as both load and show listener; every event carries the
     * unit id.
     */
    public class InterstitialAdListener implements ZUInterstitialAd.ZUInterstitialAdLoadListener, ZUInterstitialAd.ZUInterstitialAdListener {
        public final String adUnitId;

        public InterstitialAdListener(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        @Override
        public void onInterstitialAdClose() {
            if (jsCallbackEnabled) {
                final String js = String.format(Locale.getDefault(), "zsCall.onInterstitialAdClose('%s');", adUnitId);
                callJs(JsBridge.this, js);
            }

            if (csCallbackEnabled) {
                callCs(JsBridge.this, "onInterstitialAdClose", adUnitId);
            }
        }

        @Override
        public void onInterstitialAdLoadError(int errCode, String errMsg) {
            if (jsCallbackEnabled) {
                final String js = String.format(Locale.getDefault(), "zsCall.onInterstitialAdLoadError('%s', %d, '%s');", adUnitId, errCode, errMsg.replace("'", "_"));
                callJs(JsBridge.this, js);
            }

            if (csCallbackEnabled) {
                final JSONObject object = new JSONObject();
                try {
                    object.put("adUnitId", adUnitId);
                    object.put("errCode", errCode);
                    object.put("errMsg", errMsg);
                    callCs(JsBridge.this, "onInterstitialAdLoadError", object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onInterstitialAdLoadSuccess() {
            if (jsCallbackEnabled) {
                final String js = String.format(Locale.getDefault(), "zsCall.onInterstitialAdLoad('%s');", adUnitId);
                callJs(JsBridge.this, js);
            }

            if (csCallbackEnabled) {
                callCs(JsBridge.this, "onInterstitialAdLoad", adUnitId);
            }
        }

        @Override
        public void onInterstitialAdShow(ZUAdInfo adInfo) {
            if (jsCallbackEnabled) {
                final String js = String.format(Locale.getDefault(), "zsCall.onInterstitialAdShow('%s');", adUnitId);
                callJs(JsBridge.this, js);
            }

            if (csCallbackEnabled) {
                callCs(JsBridge.this, "onInterstitialAdShow", adUnitId);
            }

            // After a show, the next interstitial is preloaded with no listener passed.
            final ZUInterstitialAd interstitialAd = interstitialAds.get(adUnitId);
            if (interstitialAd != null) {
                interstitialAd.load(null);
            }
        }

        @Override
        public void onInterstitialAdShowError(int errCode, String errMsg) {
            if (jsCallbackEnabled) {
                final String js = String.format(Locale.getDefault(), "zsCall.onInterstitialAdShowError('%s', %d, '%s');", adUnitId, errCode, errMsg.replace("'", "_"));
                callJs(JsBridge.this, js);
            }

            if (csCallbackEnabled) {
                final JSONObject object = new JSONObject();
                try {
                    object.put("adUnitId", adUnitId);
                    object.put("errCode", errCode);
                    object.put("errMsg", errMsg);
                    callCs(JsBridge.this, "onInterstitialAdShowError", object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public class RewardedVideoListener implements ZURewardedVideoAd.ZURewardedVideoAdLoadListener, ZURewardedVideoAd.ZURewardedVideoAdListener {
        public final String adUnitId;
        /**
         * Set from the ad info on each show and reported on close divided by 100 with integer
         * division: 1234 becomes 12.
         */
        public int ecpm = 0;
        /**
         * Allows one automatic retry per run of consecutive load errors and is reset by a
         * successful load.
         */
        public int retryCount = 0;

        public RewardedVideoListener(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        @Override
        public void onRewardedVideoAdClick() {
            if (jsCallbackEnabled) {
                final String js = String.format(Locale.getDefault(), "zsCall.onRewardedVideoAdClick('%s');", adUnitId);
                callJs(JsBridge.this, js);
            }

            if (csCallbackEnabled) {
                callCs(JsBridge.this, "onRewardedVideoAdClick", adUnitId);
            }
        }

        @Override
        public void onRewardedVideoAdClose(boolean isReward) {
            if (jsCallbackEnabled) {
                final String js = String.format(Locale.getDefault(), "zsCall.onRewardedVideoAdClose('%s', %b, %d);", adUnitId, isReward, (ecpm / 100));
                callJs(JsBridge.this, js);
            }

            if (csCallbackEnabled) {
                final JSONObject object = new JSONObject();
                try {
                    object.put("adUnitId", adUnitId);
                    object.put("verify", isReward);
                    object.put("ecpm", ecpm / 100);
                    callCs(JsBridge.this, "onRewardedVideoAdClose", object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onRewardedVideoAdLoadError(int errCode, String errMsg) {
            if (jsCallbackEnabled) {
                final String js = String.format(Locale.getDefault(), "zsCall.onRewardedVideoAdLoadError('%s', %d, '%s');", adUnitId, errCode, errMsg.replace("'", "_"));
                callJs(JsBridge.this, js);
            }

            if (csCallbackEnabled) {
                final JSONObject object = new JSONObject();
                try {
                    object.put("adUnitId", adUnitId);
                    object.put("errCode", errCode);
                    object.put("errMsg", errMsg);
                    callCs(JsBridge.this, "onRewardedVideoAdLoadError", object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Example: the first error retries and sets the count to 1, a second consecutive error
            // resets it to 0 without retrying, and a third error retries again.
            if (retryCount == 0) {
                retryCount++;
                final ZURewardedVideoAd rewardedVideoAd = rewardedAds.get(adUnitId);
                if (rewardedVideoAd != null) {
                    rewardedVideoAd.load(null);
                }
            } else {
                retryCount = 0;
            }
        }

        @Override
        public void onRewardedVideoAdLoadSuccess() {
            if (jsCallbackEnabled) {
                final String js = String.format(Locale.getDefault(), "zsCall.onRewardedVideoAdLoad('%s');", adUnitId);
                callJs(JsBridge.this, js);
            }

            if (csCallbackEnabled) {
                callCs(JsBridge.this, "onRewardedVideoAdLoad", adUnitId);
            }

            retryCount = 0;
        }

        @Override
        public void onRewardedVideoAdShow(ZUAdInfo adInfo) {
            // The ad info is cast to SdkAdInfo to read its ecpm for the close event.
            ecpm = ((SdkAdInfo) adInfo).ecpm;
            if (jsCallbackEnabled) {
                final String js = String.format(Locale.getDefault(), "zsCall.onRewardedVideoAdShow('%s');", adUnitId);
                callJs(JsBridge.this, js);
            }

            if (csCallbackEnabled) {
                callCs(JsBridge.this, "onRewardedVideoAdShow", adUnitId);
            }

            // After a show, the next rewarded ad is preloaded with no listener passed, so this
            // listener's retry logic does not run for that load.
            final ZURewardedVideoAd rewardedVideoAd = rewardedAds.get(adUnitId);
            if (rewardedVideoAd != null) {
                rewardedVideoAd.load(null);
            }
        }

        @Override
        public void onRewardedVideoAdShowError(int errCode, String errMsg) {
            if (jsCallbackEnabled) {
                final String js = String.format(Locale.getDefault(), "zsCall.onRewardedVideoAdShowError('%s', %d, '%s');", adUnitId, errCode, errMsg.replace("'", "_"));
                callJs(JsBridge.this, js);
            }

            if (csCallbackEnabled) {
                final JSONObject object = new JSONObject();
                try {
                    object.put("adUnitId", adUnitId);
                    object.put("errCode", errCode);
                    object.put("errMsg", errMsg);
                    callCs(JsBridge.this, "onRewardedVideoAdShowError", object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * One instance per native id, serving as both load and show listener.
     */
    public class NativeAdListener implements ZUNativeAd.ZUNativeAdLoadListener, ZUNativeAd.ZUNativeAdListener {
        public final int adId;

        public NativeAdListener(int adId) {
            this.adId = adId;
        }

        @Override
        public void onNativeAdLoadError(int errCode, String errMsg) {
            if (jsCallbackEnabled) {
                final String js = String.format(Locale.getDefault(), "zsCall.onNativeAdLoadError(%d, %d, '%s');", adId, errCode, errMsg.replace("'", "_"));
                callJs(JsBridge.this, js);
            }

            if (csCallbackEnabled) {
                final JSONObject object = new JSONObject();
                try {
                    object.put("id", adId);
                    object.put("errCode", errCode);
                    object.put("errMsg", errMsg);
                    callCs(JsBridge.this, "onNativeAdLoadError", object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onNativeAdLoadSuccess() {
            // Same rule as banners: only ids queued by showNativeAd are shown, and one occurrence
            // is removed after the attempt.
            if (pendingNativeLoads.contains(adId)) {
                final ZUNativeAd nativeAd = nativeAds.get(adId);
                if (nativeAd != null) {
                    final NativeAdImpl nativeAdImpl = (NativeAdImpl) nativeAd;
                    nativeAdImpl.showListener = this;
                    final BaseAdController loadedAd = nativeAdImpl.loadedAd;
                    // No loaded controller reports 41001, an already consumed one reports 41002,
                    // and only a ready controller is shown on the UI thread.
                    if (loadedAd == null) {
                        nativeAdImpl.notifyShowError(41001, "请先加载信息流广告");
                    } else if (!loadedAd.loaded) {
                        nativeAdImpl.notifyShowError(41002, "信息流广告已被展示");
                    } else {
                        nativeAdImpl.activity.runOnUiThread(new NativeShowTask(nativeAdImpl));
                    }
                }
                pendingNativeLoads.remove((Integer) adId);
            }

            // The load notification is sent to both channels whether or not the ad was shown.
            if (jsCallbackEnabled) {
                final String js = String.format(Locale.getDefault(), "zsCall.onNativeAdLoad(%d);", adId);
                callJs(JsBridge.this, js);
            }

            if (csCallbackEnabled) {
                callCs(JsBridge.this, "onNativeAdLoad", adId);
            }
        }

        @Override
        public void onNativeAdShow(ZUAdInfo adInfo) {
            if (jsCallbackEnabled) {
                final String js = String.format(Locale.getDefault(), "zsCall.onNativeAdShow(%d);", adId);
                callJs(JsBridge.this, js);
            }

            if (csCallbackEnabled) {
                callCs(JsBridge.this, "onNativeAdShow", adId);
            }
        }

        @Override
        public void onNativeAdShowError(int errCode, String errMsg) {
            if (jsCallbackEnabled) {
                // Single quotes in the message become underscores for JS; CS receives the original
                // text in a JSON object.
                final String js = String.format(Locale.getDefault(), "zsCall.onNativeAdShowError(%d, %d, '%s');", adId, errCode, errMsg.replace("'", "_"));
                callJs(JsBridge.this, js);
            }

            if (csCallbackEnabled) {
                final JSONObject object = new JSONObject();
                try {
                    object.put("id", adId);
                    object.put("errCode", errCode);
                    object.put("errMsg", errMsg);
                    callCs(JsBridge.this, "onNativeAdShowError", object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
