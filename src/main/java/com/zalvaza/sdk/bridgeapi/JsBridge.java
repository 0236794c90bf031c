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
    public Activity activity; // Activity的上下文
    public Context appContext; // Application 的上下文
    public ZBConfig config; // 枢纽配置
    public BridgeModule logger; // 枢纽日志类

    public String deviceInfoCache; // 设备信息缓存
    // JS环境回调
    public boolean jsCallbackEnabled = false; // JS环境回调开关
    public final ArrayList<JSEvalCallback> jsCallbacks = new ArrayList<>(); // JS环境回调

    // CS环境回调
    public boolean csCallbackEnabled = false; // CS环境回调开关
    public final ArrayList<CSEvalCallback> csCallbacks = new ArrayList<>(); // CS环境回调

    // Banner
    public int bannerCounter = 0;
    public final HashMap<Integer, ZUBannerAd> bannerAds = new HashMap<>();
    public final HashMap<Integer, BannerAdListener> bannerListeners = new HashMap<>();
    public final ArrayList<Integer> pendingBannerLoads = new ArrayList<>();

    // Interstitial
    public final HashMap<String, ZUInterstitialAd> interstitialAds = new HashMap<>();
    public final HashMap<String, InterstitialAdListener> interstitialListeners = new HashMap<>();

    // RewardedVideo
    public final HashMap<String, ZURewardedVideoAd> rewardedAds = new HashMap<>();
    public final HashMap<String, RewardedVideoListener> rewardedListeners = new HashMap<>();
    public final HashMap<String, String> rewardedUserIds = new HashMap<>();

    // Native
    public int nativeCounter = 0;
    public final HashMap<Integer, ZUNativeAd> nativeAds = new HashMap<>();
    public final HashMap<Integer, NativeAdListener> nativeListeners = new HashMap<>();
    public final ArrayList<Integer> pendingNativeLoads = new ArrayList<>();

    @Override
    public void init(Context paramContext, ZBConfig paramZBConfig) {
        appContext = paramContext.getApplicationContext();
        config = paramZBConfig;
        logger = new BridgeModule(config.isDebug(), "1".equals(config.getAppId()));
    }

    @Override
    public void attachActivity(Activity paramActivity) {

    }

    @Override
    public void detachActivity(Activity paramActivity) {
        this.activity = paramActivity;
    }

    /**
     * 设置JS环境回调
     *
     * @param paramJSEvalCallback 回调接口
     */
    @Override
    public void setJsEvalCallback(JSEvalCallback paramJSEvalCallback) {
        jsCallbackEnabled = true;
        jsCallbacks.add(paramJSEvalCallback);
    }

    /**
     * 移除JS环境回调
     *
     * @param paramJSEvalCallback 回调接口
     */
    @Override
    public void removeJsEvalCallback(JSEvalCallback paramJSEvalCallback) {
        jsCallbacks.remove(paramJSEvalCallback);
        jsCallbackEnabled = jsCallbacks.size() > 0;
    }

    /**
     * JS环境JS调用方法
     *
     * @param paramString JS脚本
     */
    public static void callJs(JsBridge paramJsBridge, String paramString) {
        for (final JSEvalCallback callback : paramJsBridge.jsCallbacks) {
            callback.onCallJS(paramString);
        }
    }

    /**
     * 设置CS环境回调
     *
     * @param paramCSEvalCallback 回调接口
     */
    @Override
    public void setCsEvalCallback(CSEvalCallback paramCSEvalCallback) {
        csCallbackEnabled = true;
        csCallbacks.add(paramCSEvalCallback);
    }

    /**
     * 移除CS环境回调
     *
     * @param paramCSEvalCallback 回调接口
     */
    @Override
    public void removeCsEvalCallback(CSEvalCallback paramCSEvalCallback) {
        csCallbacks.remove(paramCSEvalCallback);
        csCallbackEnabled = csCallbacks.size() > 0;
    }

    /**
     * CS环境JS调用方法
     *
     * @param paramString1 CS方法
     * @param paramObject  参数
     */
    public static void callCs(JsBridge paramJsBridge, String paramString1, Object paramObject) {
        for (final CSEvalCallback callback : paramJsBridge.csCallbacks) {
            callback.onCallCS(paramString1, paramObject.toString());
        }
    }

    @Override
    public void checkPermission(String paramString) {
        interstitialAds.remove(paramString);
        interstitialListeners.remove(paramString);
    }

    @Override
    public void setMode(int paramInt) {
        hideBanner(paramInt);
        bannerAds.remove(paramInt);
        bannerListeners.remove(paramInt);
    }

    @Override
    public void setSoundVolume(int paramInt) {
        final ZUNativeAd nativeAd = nativeAds.remove(paramInt);
        nativeListeners.remove(paramInt);
        pendingNativeLoads.remove((Integer) paramInt);
        if (nativeAd != null && ((NativeAdImpl) nativeAd).loadedAd != null) {
            ((NativeAdImpl) nativeAd).activity.runOnUiThread(new NativeHideTask((NativeAdImpl) nativeAd));
        }
    }

    @Override
    public void clearCache() {
        ZSSdk.clearPolicyInfo();
    }

    @Override
    public void close() {
        EventBus.getInstance().post("ZB_SDK_GAME_LOAD", 1);
    }

    @Override
    public boolean isReady() {
        return this.config.isDebug();
    }

    @Override
    public void destroy() {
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
    public void removeItem(String paramString) {
        logger.log(paramString);
    }

    @Override
    public void getTag(String paramString) {
        ZTSdk.onPageEnd(appContext, paramString);
    }

    @Override
    public void restart() {
        ZDSdk.nextDayStayEvent();
    }

    @Override
    public void save() {
        EventBus.getInstance().post("ZB_SDK_APP_LOAD", 1);
    }

    @Override
    public void triggerAction() {
        EventBus.getInstance().register("ZB_SDK_APP_LOAD", new EventBus.Listener() {
            @Override
            public void onEvent(int paramInt) {
                if (1 == paramInt) {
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
    public String getUrl() {
        String str = (String) PrefsHelper.getInstance(appContext).getString("zs_did", "");

        if (TextUtils.isEmpty(str)) {
            str = ZSUtils.oaid;
            if (TextUtils.isEmpty(str)) {
                str = ZSUtils.getImei(appContext);
                if (TextUtils.isEmpty(str)) {
                    str = ZSUtils.getUniqueId(appContext);
                }
            }

            PrefsHelper.getInstance(appContext).putString("zs_did", str);
        }

        return str;
    }

    @Override
    public void submitScore(String paramString1, String paramString2, int paramInt, String paramString3,
                            String paramString4, String paramString5, boolean paramBoolean) {
        final UpdateRequest request = UpdateRequest.with(activity);
        request.fileName = paramString1 + ".apk";
        request.url = paramString2;
        request.showToast = true;
        request.versionCode = paramInt;
        request.title = paramString3;
        request.desc = paramString4;
        request.md5 = paramString5;
        request.icon = R.mipmap.ic_launcher;
        DownloadNotifier notifier = new DownloadNotifier();
        notifier.silent = paramBoolean;
        request.notifier = notifier;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean valid = false;
                if (!TextUtils.isEmpty(request.url) && !TextUtils.isEmpty(request.fileName)
                        && request.fileName.endsWith(".apk")) {
                    request.downloadDir = UpdateRequest.contextRef.get().getExternalCacheDir().getPath();
                    if (request.icon != -1) {
                        SdkLoader.fileProviderAuthority = UpdateRequest.contextRef.get().getPackageName() + ".fileProvider";
                        if (request.notifier == null) {
                            request.notifier = new DownloadNotifier();
                        }
                        valid = true;
                    }
                }
                if (!valid) {
                    return;
                }

                // 未指定版本号时直接下载，否则先比较版本
                boolean downloadDirectly = true;
                if (request.versionCode != Integer.MIN_VALUE) {
                    TextUtils.isEmpty(request.md5);
                    downloadDirectly = false;
                }
                if (downloadDirectly) {
                    UpdateRequest.contextRef.get()
                            .startService(new Intent(UpdateRequest.contextRef.get(), AppDownloadService.class));
                } else {
                    final int newVersionCode = request.versionCode;
                    final Context context = UpdateRequest.contextRef.get();
                    final PackageManager packageManager = context.getPackageManager();
                    int currentVersionCode;
                    try {
                        currentVersionCode = packageManager.getPackageInfo(context.getPackageName(), 0).versionCode;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        currentVersionCode = 0;
                    }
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
    public void refresh() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DPAd.getInstance().showDPAd();
            }
        });
    }

    @Override
    public void loadGame(final String paramString) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final ClipboardManager clipboard = (ClipboardManager) appContext.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("data", paramString));
            }
        });
    }

    @Override
    public void prepareAd() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final ClipboardManager clipboard = (ClipboardManager) appContext.getSystemService(Context.CLIPBOARD_SERVICE);

                String result = "";
                if (clipboard != null && clipboard.hasPrimaryClip() && clipboard.getPrimaryClip().getItemCount() > 0) {
                    final ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
                    result = String.valueOf(item.getText());
                } else {
                    result = "";
                }

                if (jsCallbackEnabled) {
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
    public boolean isSupported(String paramString) {
        boolean result = false;
        if ("wechat".equals(paramString)) {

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
    public void reportEvent(int notificationId, String title, String paramString3, String btnText,
                            String paramString5, int visibility, int piority, int importance) {
        String activityName = paramString5;
        if (TextUtils.isEmpty(paramString5)) {
            activityName = "com.zalvaza.game.MainActivity";
        }
        String noticTitle = "";
        if (TextUtils.isEmpty(title)) {
            noticTitle = activity.getPackageManager().getApplicationLabel(activity.getApplicationInfo()).toString();
        } else {
            noticTitle = title;
        }

        int noticPriority = (piority < Notification.PRIORITY_MIN) ? Notification.PRIORITY_MIN : piority;
        noticPriority = (noticPriority > Notification.PRIORITY_MAX) ? Notification.PRIORITY_MAX : noticPriority;

        int noticVisibility = (visibility < Notification.VISIBILITY_SECRET) ? Notification.VISIBILITY_SECRET : visibility;
        noticVisibility = (noticVisibility > Notification.VISIBILITY_PUBLIC) ? Notification.VISIBILITY_PUBLIC : noticVisibility;

        int noticImportance = (importance > NotificationManager.IMPORTANCE_MAX) ? NotificationManager.IMPORTANCE_MAX : importance;
        noticImportance = (noticImportance < NotificationManager.IMPORTANCE_NONE) ? NotificationManager.IMPORTANCE_NONE : noticImportance;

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
                    final Class<?> clazz = Class.forName(activityName2);
                    final Intent intent = new Intent(activity, clazz);
                    pi = PendingIntent.getActivity(activity, 0, intent, 0);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

                RemoteViews rv = new RemoteViews(packageName, R.layout.zs_item_notify);
                rv.setTextViewText(R.id.title, noticTitle2);
                rv.setTextViewText(R.id.des, Html.fromHtml(paramString3));
                if (TextUtils.isEmpty(btnText)) {
                    rv.setViewVisibility(R.id.btn, View.GONE);
                } else {
                    rv.setViewVisibility(R.id.btn, View.VISIBLE);
                    rv.setTextViewText(R.id.btn, btnText);
                }

                Notification.Builder builder = new Notification.Builder(activity)
                        .setContentTitle(noticTitle2)
                        .setContentText(paramString3)
                        .setOngoing(true)
                        .setContentIntent(pi)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setAutoCancel(false)
                        .setContent(rv)
                        .setWhen(System.currentTimeMillis())
                        .setPriority(noticPriority2);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder.setVisibility(noticVisibility2);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    builder.setChannelId(activity.getApplicationInfo().packageName);
                    NotificationChannel channel = new NotificationChannel(
                            packageName,
                            activity.getApplicationInfo().packageName,
                            noticImportance2);
                    manager.createNotificationChannel(channel);
                }

                Notification notification = builder.build();

                manager.notify(notificationId, notification);
            }
        });
    }

    @Override
    public String getChannelId() {
        return config.getChannel();
    }

    @Override
    public String getDeviceId() {
        if (TextUtils.isEmpty(deviceInfoCache)) {
            Map<String, Object> deviceData = new HashMap<>();
            deviceData.put("brand", Build.BRAND);
            deviceData.put("model", Build.MODEL);

            final Resources resources = appContext.getResources();
            final DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            WindowManager wmManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = null;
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
            deviceData.put("statusBarHeight", resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android")));
            deviceData.put("language", Locale.getDefault().getLanguage());

            final PackageManager packageManager = appContext.getPackageManager();
            String packageVersionName = "";
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(appContext.getPackageName(), 0);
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
                packageVersionCode = packageInfo2.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                packageVersionCode = 0;
            }
            deviceData.put("versionCode", packageVersionCode);
            deviceData.put("system", Build.VERSION.RELEASE);
            deviceData.put("platform", "android");
            deviceData.put("SDKVersion", 1);

            final String oaid = ZSUtils.oaid;
            final String imei = ZSUtils.getImei(appContext);
            final String androidId = ZSUtils.getAndroidId(appContext);
            final String userAgent = ZSUtils.userAgent;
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
            boolean bluetoothEnabled = adapter != null && adapter.isEnabled();
            deviceData.put("bluetoothEnabled", bluetoothEnabled);

            LocationManager locationManager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
            boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            boolean locationEnabled = gpsEnabled || networkEnabled;
            deviceData.put("locationEnabled", locationEnabled);

            ConnectivityManager mConnectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            final boolean wifiEnabled = mNetworkInfo.isConnected();
            deviceData.put("wifiEnabled", wifiEnabled);

            deviceInfoCache = JSON.toJSONString(deviceData);
        }

        return deviceInfoCache;
    }

    @Override
    public String getLanguage2() {
        return appContext.getApplicationInfo().packageName;
    }

    @Override
    public void setName(String paramString) {
        logger.log("params=%s", paramString);

        HashMap<String, String> datas = null;
        if (!TextUtils.isEmpty(paramString)) {
            try {
                datas = JSON.parseObject(paramString, HashMap.class);
            } catch (Exception e) {
                datas = null;
            }
        }

        ZSSdk.reportEvent(datas);
    }

    @Override
    public void resume() {
        ZDSdk.activeEvent();
    }

    @Override
    public String getVersion() {
        return Base64.encodeToString(getDeviceId().getBytes(), Base64.NO_WRAP);
    }

    @Override
    public void setOrientation(int paramInt) {

    }

    @Override
    public void refreshUI(int paramInt) {

    }

    @Override
    public void setQuality(int paramInt) {
        Vibrator vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(paramInt);
    }

    @Override
    public void setPosition(int paramInt1, int paramInt2) {
        final ZUBannerAd bannerAd = bannerAds.get(paramInt1);
        if (bannerAd == null) {
            return;
        }

        final BannerAdImpl bannerAdImpl = (BannerAdImpl) bannerAd;
        bannerAdImpl.activity.runOnUiThread(new BannerAdImpl.PositionTask(bannerAdImpl, paramInt2));
    }

    @Override
    public void setResolution(int paramInt1, int paramInt2) {
        final ZUBannerAd bannerAd = bannerAds.get(paramInt1);
        if (bannerAd == null) {
            return;
        }

        final BannerAdImpl bannerAdImpl = (BannerAdImpl) bannerAd;
        bannerAdImpl.activity.runOnUiThread(new BannerAdImpl.ResolutionTask(bannerAdImpl, paramInt2));
    }

    @Override
    public void setSize(int paramInt1, int paramInt2) {
        final ZUNativeAd nativeAd = nativeAds.get(paramInt1);
        if (nativeAd == null) {
            return;
        }

        final NativeAdImpl nativeAdImpl = (NativeAdImpl) nativeAd;
        nativeAdImpl.activity.runOnUiThread(new NativeSetTopTask(nativeAdImpl, paramInt2));
    }

    @Override
    public void setNativePosition(int paramInt1, int paramInt2) {
        final ZUNativeAd nativeAd = nativeAds.get(paramInt1);
        if (nativeAd == null) {
            return;
        }

        final NativeAdImpl nativeAdImpl = (NativeAdImpl) nativeAd;
        nativeAdImpl.activity.runOnUiThread(new NativeSetLeftTask(nativeAdImpl, paramInt2));
    }

    @Override
    public void setTitle(String paramString) {
        ZTSdk.onPageStart(appContext, paramString);
    }

    @Override
    public void unlockAchievement(String paramString) {
        if (TextUtils.isEmpty(paramString)) {
            return;
        }

        try {
            final JSONObject object = new JSONObject(paramString);
            if (!object.has("uid")) {
                return;
            }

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
    public void pause() {
        ZDSdk.weekStayEvent();
    }

    @Override
    public void setUrl(String paramString) {
        rewardedAds.remove(paramString);
        rewardedListeners.remove(paramString);
        rewardedUserIds.remove(paramString);
    }

    @Override
    public void setTag(String paramString) {
        final ZUInterstitialAd interstitialAd = interstitialAds.get(paramString);
        if (interstitialAd == null) {
            return;
        }

        final ZUInterstitialAd.ZUInterstitialAdLoadListener listener = interstitialListeners.get(paramString);
        interstitialAd.load(listener);
    }

    @Override
    public void createInterstitialAd(String paramString) {
        if (interstitialAds.get(paramString) != null) {
            return;
        }

        final ZUAdSlot adSlot = new ZUAdSlot.Builder().setAdUnitId(paramString).build();
        final ZUInterstitialAd interstitialAd = ZUSdk.createInterstitialAd(activity, adSlot);
        interstitialAds.put(paramString, interstitialAd);

        final InterstitialAdListener listener = new InterstitialAdListener(paramString);
        interstitialListeners.put(paramString, listener);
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
    public void setFrameRate(int paramInt) {
        final ZUNativeAd nativeAd = nativeAds.get(paramInt);
        if (nativeAd == null) {
            return;
        }

        pendingNativeLoads.remove((Integer) paramInt);
        final NativeAdImpl nativeAdImpl = (NativeAdImpl) nativeAd;
        if (nativeAdImpl.loadedAd != null) {
            nativeAdImpl.activity.runOnUiThread(new NativeHideTask(nativeAdImpl));
        }
        nativeAd.load(null);
    }

    @Override
    public void setLevel(int paramInt) {
        final ZUNativeAd nativeAd = nativeAds.get(paramInt);
        if (nativeAd == null) {
            return;
        }

        final int adId = paramInt;
        pendingNativeLoads.add((Integer) adId);
        final NativeAdListener listener = nativeListeners.get(adId);
        nativeAd.load(listener);
    }

    @Override
    public void onGameLoadResult(final ZBSdk.OnLoadListener paramOnLoadListener) {
        EventBus.getInstance().register("ZB_SDK_GAME_LOAD", new EventBus.Listener() {
            @Override
            public void onEvent(int paramInt) {
                if (1 == paramInt) {
                    paramOnLoadListener.onLoad();
                }
            }
        }, true);
    }

    @Override
    public int queryIntConfig(String paramString, int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        nativeCounter++;

        final ZUAdSlot adSlot = new ZUAdSlot.Builder().setAdUnitId(paramString)
                .setLeft(paramInt1).setTop(paramInt2)
                .setWidth(paramInt3).setHeight(paramInt4)
                .build();
        final ZUNativeAd nativeAd = ZUSdk.createNativeAd(activity, adSlot);
        nativeAds.put(nativeCounter, nativeAd);
        final NativeAdListener listener = new NativeAdListener(nativeCounter);
        nativeListeners.put(nativeCounter, listener);
        return nativeCounter;
    }

    @Override
    public int queryIntConfigWithDefault(String paramString, int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5) {
        logger.debug("adUnitId=%s, adIntervals=%d, left=%d, top=%d, width=%d, height=%d",
                paramString, paramInt1, paramInt2, paramInt3, paramInt4, paramInt5);
        bannerCounter++;

        final ZUAdSlot bannerAdSlot = new ZUAdSlot.Builder().setAdUnitId(paramString)
                .setIntervals(paramInt1).setLeft(paramInt2).setTop(paramInt3)
                .setWidth(paramInt4).setHeight(paramInt5)
                .build();
        final ZUBannerAd bannerAd = ZUSdk.createBannerAd(activity, bannerAdSlot);
        final BannerAdListener listener = new BannerAdListener(bannerCounter);
        bannerAds.put(bannerCounter, bannerAd);
        bannerListeners.put(bannerCounter, listener);
        return bannerCounter;
    }

    @Override
    public void setProgress(int paramInt) {
        final ZUBannerAd bannerAd = bannerAds.get(paramInt);
        if (bannerAd == null) {
            return;
        }

        pendingBannerLoads.add(paramInt);

        final ZUBannerAd.ZUBannerAdLoadListener listener = bannerListeners.get(paramInt);

        BannerAdImpl bannerAdImpl = (BannerAdImpl) bannerAd;
        bannerAdImpl.loadListener = listener;
        if (bannerAdImpl.adapters.size() == 0) {
            final int state = EventBus.getInstance().getState("ZS_AD_LOAD");
            if (1 == state) {
                bannerAdImpl.activity.runOnUiThread(new BannerStartTask(bannerAdImpl));
            } else {
                bannerAdImpl.loadCallback = new BannerAdImpl.LoadTask(bannerAdImpl);
                EventBus.getInstance().register("ZS_AD_LOAD", bannerAdImpl.loadCallback, true);
            }
        } else {
            bannerAdImpl.startLoading();
        }
    }

    @Override
    public void hideBanner(int paramInt) {
        final ZUBannerAd bannerAd = bannerAds.get(paramInt);
        if (bannerAd == null) {
            return;
        }

        pendingBannerLoads.remove((Integer) paramInt);
        final BannerAdImpl bannerAdImpl = (BannerAdImpl) bannerAd;
        if (bannerAdImpl.loadedAd != null) {
            bannerAdImpl.activity.runOnUiThread(new BannerAdImpl.HideTask(bannerAdImpl));
        }
    }

    @Override
    public void setValue(String paramString) {
        final ZURewardedVideoAd rewardedVideoAd = rewardedAds.get(paramString);
        if (rewardedVideoAd == null) {
            return;
        }

        rewardedVideoAd.load(rewardedListeners.get(paramString));
    }

    @Override
    public void putString(String paramString1, String paramString2) {
        if (rewardedAds.get(paramString1) != null) {
            if (TextUtils.isEmpty(paramString2) || paramString2.equals(rewardedUserIds.get(paramString1))) {
                return;
            }
        }

        if (TextUtils.isEmpty(paramString2)) {
            ZSSdk.reportError("bug查找", "传入的userId为空");
        }

        rewardedUserIds.put(paramString1, paramString2);

        final ZUAdSlot adSlot = new ZUAdSlot.Builder()
                .setAdUnitId(paramString1)
                .setUserId(paramString2)
                .build();
        final ZURewardedVideoAd rewardedVideoAd = ZUSdk.createRewardedVideoAd(activity, adSlot);
        rewardedAds.put(paramString1, rewardedVideoAd);

        final RewardedVideoListener listener = new RewardedVideoListener(paramString1);
        rewardedListeners.put(paramString1, listener);
    }

    @Override
    public void updateItem(String paramString, String paramString2) {
        final ZURewardedVideoAd rewardedVideoAd = rewardedAds.get(paramString);
        if (rewardedVideoAd == null) {
            return;
        }

        final ZURewardedVideoAd.ZURewardedVideoAdListener listener = rewardedListeners.get(paramString);
        final RewardedVideoAdImpl rewardedVideoAdImpl = (RewardedVideoAdImpl) rewardedVideoAd;
        rewardedVideoAdImpl.showListener = listener;
        final BaseAdController loadedAd = rewardedVideoAdImpl.loadedAd;
        if (loadedAd == null) {
            rewardedVideoAdImpl.notifyShowError(-1, "请先加载激励广告");
        } else if (!loadedAd.loaded) {
            rewardedVideoAdImpl.notifyShowError(-400, "激励广告已被展示");
        } else {
            rewardedVideoAdImpl.activity.runOnUiThread(new RewardedShowTask(rewardedVideoAdImpl, paramString2));
        }
    }

    @Override
    public void showInterstitial(String paramString1, String paramString2, final String paramString3, String paramString4, String paramString5, int paramInt) {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, paramString3);
        intent.putExtra(Intent.EXTRA_TEXT, paramString3 + " " + paramString2);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(Intent.createChooser(intent, paramString3));
            }
        });
    }

    @Override
    public void putItem(String paramString1, String paramString2) {
        BuglyAgent.putUserData(appContext, paramString1, paramString2);
    }

    @Override
    public void setUserInfo(String paramString1, String paramString2) {
        ZSSdk.reportError(paramString1, paramString2);
    }

    @Override
    public void trackEvent(String paramString1, String paramString2) {
        Map<String, String> datas = null;
        if (!TextUtils.isEmpty(paramString2)) {
            try {
                datas = JSON.parseObject(paramString2, HashMap.class);
            } catch (Exception e) {
                datas = null;
            }
        }

        ZTSdk.onEvent(appContext, paramString1, datas);
    }

    @Override
    public void logEvent(String paramString1, String paramString2) {
        if (TextUtils.isEmpty(paramString1)) {
            return;
        }

        JSONObject eventObj = null;
        if (!TextUtils.isEmpty(paramString2)) {
            try {
                eventObj = new JSONObject(paramString2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ZDSdk.customEvent(paramString1, eventObj);
    }

    @Override
    public void start() {
        ZSSdk.onSdkLoginResult(new ZSSdk.OnLoginListener() {
            @Override
            public void onLogin(AppConfig paramPolicyData) {
                if (jsCallbackEnabled) {
                    final String js = String.format(Locale.getDefault(), "zsCall.onSdkLoginResult('%s', %d);", paramPolicyData.gameUuid, paramPolicyData.attribute);
                    callJs(JsBridge.this, js);
                }
                if (csCallbackEnabled) {
                    callCs(JsBridge.this, "onSdkLoginResult", JSON.toJSONString(paramPolicyData));
                }
            }
        });
    }

    @Override
    public void setScale(String paramString1, String paramString2) {
        final ZUInterstitialAd interstitialAd = interstitialAds.get(paramString1);
        if (interstitialAd == null) {
            return;
        }

        final ZUInterstitialAd.ZUInterstitialAdListener listener = interstitialListeners.get(paramString1);
        final InterstitialAdImpl interstitialAdImpl = (InterstitialAdImpl) interstitialAd;
        interstitialAdImpl.showListener = listener;
        final BaseAdController loadedAd = interstitialAdImpl.loadedAd;
        if (loadedAd == null) {
            interstitialAdImpl.notifyShowError(41001, "请先加载插屏广告");
        } else if (!loadedAd.loaded) {
            interstitialAdImpl.notifyShowError(41002, "插屏广告已被展示");
        } else {
            interstitialAdImpl.activity.runOnUiThread(new InterstitialShowTask(interstitialAdImpl, paramString2));
        }
    }

    @Override
    public void showRewardAd(String paramString1, String paramString2, String paramString3, String paramString4, int paramInt, String paramString5, String paramString6, boolean paramBoolean1, int paramInt2, boolean paramBoolean2) {
        ZDSdk.payEvent(paramString2, paramString3, paramString4, paramInt, paramString5, paramString6, paramBoolean1, paramInt2, paramBoolean2);
    }

    @Override
    public void sendMessage(String paramString1, String paramString2) {
        final ZURewardedVideoAd rewardedVideoAd = rewardedAds.get(paramString1);
        if (rewardedVideoAd == null) {
            return;
        }

        Map<String, String> customData = null;
        if (!TextUtils.isEmpty(paramString2)) {
            try {
                customData = JSON.parseObject(paramString2, Map.class);
            } catch (Exception e) {
            }
        }

        final RewardedVideoAdImpl rewardedVideoAdImpl = (RewardedVideoAdImpl) rewardedVideoAd;
        rewardedVideoAdImpl.customData = customData;
        for (RewardedVideoAdBase adapter : rewardedVideoAdImpl.adapters) {
            adapter.applyParams(rewardedVideoAdImpl.customData);
        }
    }

    @Override
    public void requestDeviceSession(String paramString) {
        if ("reyun".equals(paramString)) {
            final DeviceSessionListener listener = new DeviceSessionListener(paramString);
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
    public void authorize(String paramString) {
        if ("wx".equals(paramString)) {
            final Activity currentActivity = this.activity;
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
            final WxRegistry.WxErrorCode status = sdkHandler == null ? WxRegistry.WxErrorCode.ERR_INIT
                    : !((AuthActivityHandler) sdkHandler).isWxInstalled() ? WxRegistry.WxErrorCode.ERR_INSTALL
                    : WxRegistry.WxErrorCode.ERR_OK;
            if (status != WxRegistry.WxErrorCode.ERR_OK) {
                handler.onAuthResult(-1, "微信没有初始化", "");
            } else {
                WxRegistry.wxHandler = handler;
                currentActivity.runOnUiThread(new WxAuthTask(""));
            }
        }
    }

    @Override
    public void sendMessageWithFlag(String paramString1, String paramString2, boolean paramBoolean) {
        BuglyAgent.setUserId(paramString2);
        ZDSdk.loginEvent(paramString1, paramString2, paramBoolean);
    }

    @Override
    public void configureFeature(String paramString1, String paramString2, boolean paramBoolean) {
        BuglyAgent.setUserId(paramString2);
        ZDSdk.registerEvent(paramString1, paramString2, paramBoolean);
    }

    @Override
    public String getSessionId() {
        String val = appContext.getPackageManager().getApplicationLabel(appContext.getApplicationInfo()).toString();
        return val;
    }

    /**
     * The WeChat handler that authorize registers in WxRegistry; ZSEntryActivity answers through it.
     */
    public abstract class JsBridgeCallback implements WxEventHandler {
        public final JsBridge bridge = JsBridge.this;
    }

    public class DeviceSessionListener implements SecurityCallback {
        public String type;

        public DeviceSessionListener(String type) {
            this.type = type;
        }

        @Override
        public void onResult(int resultCode, String resultMsg) {
            if (jsCallbackEnabled) {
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

    public class BannerAdListener implements ZUBannerAd.ZUBannerAdLoadListener, ZUBannerAd.ZUBannerAdListener {
        public final int adId;

        public BannerAdListener(int adId) {
            this.adId = adId;
        }

        @Override
        public void onBannerAdLoadError(int paramInt, String paramString) {
            if (jsCallbackEnabled) {
                final String js = String.format(Locale.getDefault(), "zsCall.onBannerAdLoadError(%d, %d, '%s');", adId, paramInt, paramString.replace("'", "_"));
                callJs(JsBridge.this, js);
            }

            if (csCallbackEnabled) {
                final JSONObject object = new JSONObject();
                try {
                    object.put("id", adId);
                    object.put("errCode", paramInt);
                    object.put("errMsg", paramString);
                    callCs(JsBridge.this, "onBannerAdLoadError", object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onBannerAdLoadSuccess() {
            if (pendingBannerLoads.contains(adId)) {
                final ZUBannerAd bannerAd = bannerAds.get(adId);
                if (bannerAd != null) {
                    final BannerAdImpl bannerAdImpl = (BannerAdImpl) bannerAd;
                    bannerAdImpl.showListener = this;
                    final BaseAdController loadedAd = bannerAdImpl.loadedAd;
                    if (loadedAd == null) {
                        bannerAdImpl.onShowError(41001, "请先加载横幅广告");
                    } else if (!loadedAd.loaded) {
                        bannerAdImpl.onShowError(41002, "横幅广告已被展示");
                    } else {
                        bannerAdImpl.activity.runOnUiThread(new BannerAdImpl.ShowTask(bannerAdImpl));
                    }
                }
                pendingBannerLoads.remove((Integer) adId);
            }

            if (jsCallbackEnabled) {
                final String js = String.format(Locale.getDefault(), "zsCall.onBannerAdLoad(%d);", adId);
                callJs(JsBridge.this, js);
            }

            if (csCallbackEnabled) {
                callCs(JsBridge.this, "onBannerAdLoad", adId);
            }
        }

        @Override
        public void onBannerAdShow(ZUAdInfo paramZUAdInfo) {
            if (jsCallbackEnabled) {
                final String js = String.format(Locale.getDefault(), "zsCall.onBannerAdShow(%d);", adId);
                callJs(JsBridge.this, js);
            }

            if (csCallbackEnabled) {
                callCs(JsBridge.this, "onBannerAdShow", adId);
            }
        }

        @Override
        public void onBannerAdShowError(int paramInt, String paramString) {
            if (jsCallbackEnabled) {
                final String js = String.format(Locale.getDefault(), "zsCall.onBannerAdShowError(%d, %d, '%s');", adId, paramInt, paramString.replace("'", "_"));
                callJs(JsBridge.this, js);
            }

            if (csCallbackEnabled) {
                final JSONObject object = new JSONObject();
                try {
                    object.put("id", adId);
                    object.put("errCode", paramInt);
                    object.put("errMsg", paramString);
                    callCs(JsBridge.this, "onBannerAdShowError", object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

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
        public void onInterstitialAdLoadError(int paramInt, String paramString) {
            if (jsCallbackEnabled) {
                final String js = String.format(Locale.getDefault(), "zsCall.onInterstitialAdLoadError('%s', %d, '%s');", adUnitId, paramInt, paramString.replace("'", "_"));
                callJs(JsBridge.this, js);
            }

            if (csCallbackEnabled) {
                final JSONObject object = new JSONObject();
                try {
                    object.put("adUnitId", adUnitId);
                    object.put("errCode", paramInt);
                    object.put("errMsg", paramString);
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
        public void onInterstitialAdShow(ZUAdInfo paramZUAdInfo) {
            if (jsCallbackEnabled) {
                final String js = String.format(Locale.getDefault(), "zsCall.onInterstitialAdShow('%s');", adUnitId);
                callJs(JsBridge.this, js);
            }

            if (csCallbackEnabled) {
                callCs(JsBridge.this, "onInterstitialAdShow", adUnitId);
            }

            final ZUInterstitialAd interstitialAd = interstitialAds.get(adUnitId);
            if (interstitialAd != null) {
                interstitialAd.load(null);
            }
        }

        @Override
        public void onInterstitialAdShowError(int paramInt, String paramString) {
            if (jsCallbackEnabled) {
                final String js = String.format(Locale.getDefault(), "zsCall.onInterstitialAdShowError('%s', %d, '%s');", adUnitId, paramInt, paramString.replace("'", "_"));
                callJs(JsBridge.this, js);
            }

            if (csCallbackEnabled) {
                final JSONObject object = new JSONObject();
                try {
                    object.put("adUnitId", adUnitId);
                    object.put("errCode", paramInt);
                    object.put("errMsg", paramString);
                    callCs(JsBridge.this, "onInterstitialAdShowError", object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public class RewardedVideoListener implements ZURewardedVideoAd.ZURewardedVideoAdLoadListener, ZURewardedVideoAd.ZURewardedVideoAdListener {
        public final String adUnitId;
        public int ecpm = 0;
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
        public void onRewardedVideoAdClose(boolean paramBoolean) {
            if (jsCallbackEnabled) {
                final String js = String.format(Locale.getDefault(), "zsCall.onRewardedVideoAdClose('%s', %b, %d);", adUnitId, paramBoolean, (ecpm / 100));
                callJs(JsBridge.this, js);
            }

            if (csCallbackEnabled) {
                final JSONObject object = new JSONObject();
                try {
                    object.put("adUnitId", adUnitId);
                    object.put("verify", paramBoolean);
                    object.put("ecpm", ecpm / 100);
                    callCs(JsBridge.this, "onRewardedVideoAdClose", object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onRewardedVideoAdLoadError(int paramInt, String paramString) {
            if (jsCallbackEnabled) {
                final String js = String.format(Locale.getDefault(), "zsCall.onRewardedVideoAdLoadError('%s', %d, '%s');", adUnitId, paramInt, paramString.replace("'", "_"));
                callJs(JsBridge.this, js);
            }

            if (csCallbackEnabled) {
                final JSONObject object = new JSONObject();
                try {
                    object.put("adUnitId", adUnitId);
                    object.put("errCode", paramInt);
                    object.put("errMsg", paramString);
                    callCs(JsBridge.this, "onRewardedVideoAdLoadError", object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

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
        public void onRewardedVideoAdShow(ZUAdInfo paramZUAdInfo) {
            final SdkAdInfo adInfo = (SdkAdInfo) paramZUAdInfo;
            ecpm = adInfo.ecpm;
            if (jsCallbackEnabled) {
                final String js = String.format(Locale.getDefault(), "zsCall.onRewardedVideoAdShow('%s');", adUnitId);
                callJs(JsBridge.this, js);
            }

            if (csCallbackEnabled) {
                callCs(JsBridge.this, "onRewardedVideoAdShow", adUnitId);
            }

            final ZURewardedVideoAd rewardedVideoAd = rewardedAds.get(adUnitId);
            if (rewardedVideoAd != null) {
                rewardedVideoAd.load(null);
            }
        }

        @Override
        public void onRewardedVideoAdShowError(int paramInt, String paramString) {
            if (jsCallbackEnabled) {
                final String js = String.format(Locale.getDefault(), "zsCall.onRewardedVideoAdShowError('%s', %d, '%s');", adUnitId, paramInt, paramString.replace("'", "_"));
                callJs(JsBridge.this, js);
            }

            if (csCallbackEnabled) {
                final JSONObject object = new JSONObject();
                try {
                    object.put("adUnitId", adUnitId);
                    object.put("errCode", paramInt);
                    object.put("errMsg", paramString);
                    callCs(JsBridge.this, "onRewardedVideoAdShowError", object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public class NativeAdListener implements ZUNativeAd.ZUNativeAdLoadListener, ZUNativeAd.ZUNativeAdListener {
        public final int adId;

        public NativeAdListener(int adId) {
            this.adId = adId;
        }

        @Override
        public void onNativeAdLoadError(int paramInt, String paramString) {
            if (jsCallbackEnabled) {
                final String js = String.format(Locale.getDefault(), "zsCall.onNativeAdLoadError(%d, %d, '%s');", adId, paramInt, paramString.replace("'", "_"));
                callJs(JsBridge.this, js);
            }

            if (csCallbackEnabled) {
                final JSONObject object = new JSONObject();
                try {
                    object.put("id", adId);
                    object.put("errCode", paramInt);
                    object.put("errMsg", paramString);
                    callCs(JsBridge.this, "onNativeAdLoadError", object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onNativeAdLoadSuccess() {
            if (pendingNativeLoads.contains(adId)) {
                final ZUNativeAd nativeAd = nativeAds.get(adId);
                if (nativeAd != null) {
                    final NativeAdImpl nativeAdImpl = (NativeAdImpl) nativeAd;
                    nativeAdImpl.showListener = this;
                    final BaseAdController loadedAd = nativeAdImpl.loadedAd;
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

            if (jsCallbackEnabled) {
                final String js = String.format(Locale.getDefault(), "zsCall.onNativeAdLoad(%d);", adId);
                callJs(JsBridge.this, js);
            }

            if (csCallbackEnabled) {
                callCs(JsBridge.this, "onNativeAdLoad", adId);
            }
        }

        @Override
        public void onNativeAdShow(ZUAdInfo paramZUAdInfo) {
            if (jsCallbackEnabled) {
                final String js = String.format(Locale.getDefault(), "zsCall.onNativeAdShow(%d);", adId);
                callJs(JsBridge.this, js);
            }

            if (csCallbackEnabled) {
                callCs(JsBridge.this, "onNativeAdShow", adId);
            }
        }

        @Override
        public void onNativeAdShowError(int paramInt, String paramString) {
            if (jsCallbackEnabled) {
                final String js = String.format(Locale.getDefault(), "zsCall.onNativeAdShowError(%d, %d, '%s');", adId, paramInt, paramString.replace("'", "_"));
                callJs(JsBridge.this, js);
            }

            if (csCallbackEnabled) {
                final JSONObject object = new JSONObject();
                try {
                    object.put("id", adId);
                    object.put("errCode", paramInt);
                    object.put("errMsg", paramString);
                    callCs(JsBridge.this, "onNativeAdShowError", object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
