/*
 * Declares the calls the host makes into the bridge layer: lifecycle hooks, ad creation and
 * control, event and error reporting, device and app queries, and clipboard, notification, share,
 * update and login requests. Interstitial and rewarded ads are addressed by a String ad unit id.
 * Banner and native ads are addressed by int ids, and the create methods for those two kinds
 * return an int. Each eval callback type has a set method and a matching remove method.
 */
package com.zalvaza.sdk.bridgeapi;

import android.app.Activity;
import android.content.Context;

import com.zalvaza.bridge.ZBConfig;
import com.zalvaza.bridge.ZBSdk;
import com.zalvaza.bridge.listener.CSEvalCallback;
import com.zalvaza.bridge.listener.JSEvalCallback;

/**
 * Contract between the host and the bridge layer. init comes first, then the activity is handed on
 * around its lifecycle.
 */
public interface BridgeApi {

    void init(Context ctx, ZBConfig config);
    void onPause(Activity activity);
    void onResume(Activity activity);
    void onPolicyResult();

    void setOrientation(int orientation);
    void loadRewardedVideoAd(String adUnitId);
    void setNativeAdTop(int nativeAdId, int top);
    void setNativeAdLeft(int nativeAdId, int left);
    void setBannerAdLeft(int bannerAdId, int left);

    void reportError(String errCode, String errMsg);

    void requestDeviceSession(String type);

    void reportEvent(String params);
    void destroyBannerAd(int bannerAdId);
    void vibrate(int duration);
    void showNativeAd(int nativeAdId);
    void hideNativeAd(int nativeAdId);
    void setBannerAdTop(int bannerAdId, int top);
    void showBannerAd(int bannerAdId);
    void showInterstitialAd(String adUnitId, String options);
    void onPageStart(String pageName);
    void trackEvent(String eventId, String params);
    void loadInterstitialAd(String adUnitId);
    void createInterstitialAd(String adUnitId);
    boolean isInstall(String appName);

    String getPackageName();
    String getSystemInfo();
    String getSystemInfoBase64();
    String getAppName();
    String getDeviceId();
    String getChannelId();

    /**
     * Returns an int, the same type the nativeAdId parameters of the show, hide, position and
     * destroy methods take. Position and size are plain ints with no unit stated in this contract.
     */
    int createNativeAd(String adUnitId, int left, int top, int width, int height);
    /**
     * Takes adIntervals along with the same position and size arguments as createNativeAd. It also
     * returns an int, matching the bannerAdId parameters of the banner methods.
     */
    int createBannerAd(String adUnitId, int adIntervals, int left, int top, int width, int height);

    void registerEvent(String loginType, String customId, boolean success);
    void destroyInterstitialAd(String adUnitId);

    void setClipboardData(String text);
    void weekStayEvent();
    void activeEvent();
    void gameLoadResult();
    void nextDayStayEvent();
    void onAppLoadResult();
    void initDPAdListener();

    void onGameLoadResult(ZBSdk.OnLoadListener listener);
    void shareAppMessage(String shareGame, String shareUrl, String title, String imageUrl, String channelName, int number);
    void payEvent(String itemId, String customId, String loginType, String registerTime, int payTimes, String firstPayTime, String lastPayTime, boolean firstPayResult, int payCent, boolean useCash);
    void showNotification(int notificationId, String title, String content, String btnText, String activityClassName, int visibility, int priority, int importance);
    /**
     * Unlike the String getters above, this returns void, so the signature itself carries no
     * clipboard text back to the caller.
     */
    void getClipboardData();

    boolean isDebug();
    void destroyNativeAd(int nativeAdId);
    void destroyRewardedAd(String adUnitId);
    void showDPAd();
    void onSdkLoginResult();
    void hideDPAd();
    void appLoadResult();
    void createRewardedVideoAd(String adUnitId, String userId);
    /**
     * Each set method here pairs with a remove method that takes the same callback type.
     */
    void setCsEvalCallback(CSEvalCallback callback);
    void removeCsEvalCallback(CSEvalCallback callback);
    void setJsEvalCallback(JSEvalCallback callback);
    void removeJsEvalCallback(JSEvalCallback callback);
    void setRewardedVideoAdCustomData(String adUnitId, String customDataJson);
    void loginEvent(String loginType, String customId, boolean success);
    void logEvent(String eventName, String params);

    void onCustomEvent(String params);
    void updateApp(String apkName, String url, int versionCode, String title, String content, String md5, boolean silent);

    void showRewardedVideoAd(String adUnitId, String options);
    void putBuglyUserData(String key, String value);
    void log(String msg);
    void logout();

    void onPageEnd(String pageName);
    void authorize(String platform);
    void hideBanner(int bannerAdId);
    void refreshUI(int value);

}
