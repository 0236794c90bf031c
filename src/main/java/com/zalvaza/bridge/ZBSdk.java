package com.zalvaza.bridge;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.zalvaza.bridge.listener.CSEvalCallback;
import com.zalvaza.bridge.listener.JSEvalCallback;
import com.zalvaza.sdk.bridgeapi.BridgeApi;
import com.zalvaza.sdk.bridgeapi.JsBridge;

/**
 * Entry points for page scripts and the host app. Every method forwards to one shared bridge, so
 * state set by any caller is seen by all.
 */
public class ZBSdk {

    /**
     * Static and final, so all WebViews and native callers reach this same instance.
     */
    public static final BridgeApi bridge = new JsBridge();

    @JavascriptInterface
    public static void activeEvent() {
        bridge.resume();
    }

    /**
     * Not annotated with JavascriptInterface, so a WebView on API 17 or later does not expose it
     * to page scripts and only native code can call it.
     */
    public static void appLoadResult() {
        bridge.save();
    }

    @JavascriptInterface
    public static void authorize(String params) {
        bridge.authorize(params);
    }

    @JavascriptInterface
    public static int createBannerAd(String adUnitId, int adIntervals, int style, int left, int top, int gameIndex) {
        return bridge.queryIntConfigWithDefault(adUnitId, adIntervals, style, left, top, gameIndex);
    }

    /**
     * In the double overloads each cast truncates toward zero: 12.9 becomes 12 and -0.5 becomes 0.
     * NaN becomes 0, and values beyond int range clamp to Integer.MIN_VALUE or Integer.MAX_VALUE.
     */
    @JavascriptInterface
    public static int createBannerAd(String adUnitId, double adIntervals, double style, double left, double top,
            double gameIndex) {
        return bridge.queryIntConfigWithDefault(adUnitId, (int) adIntervals, (int) style, (int) left, (int) top, (int) gameIndex);
    }

    @JavascriptInterface
    public static void createDPAd() {
        bridge.initDPAdListener();
    }

    @JavascriptInterface
    public static void createInterstitialAd(String adUnitId) {
        bridge.createInterstitialAd(adUnitId);
    }

    @JavascriptInterface
    public static int createNativeAd(String adUnitId, int gameVersion, int noAdInterval, int rewardCooldown,
            int gameIndex) {
        return bridge.queryIntConfig(adUnitId, gameVersion, noAdInterval, rewardCooldown, gameIndex);
    }

    /**
     * Uses the same truncation as the other double overloads, so a gameIndex of 2.99 arrives as 2.
     */
    @JavascriptInterface
    public static int createNativeAd(String adUnitId, double gameVersion, double noAdInterval, double rewardCooldown,
            double gameIndex) {
        return bridge.queryIntConfig(adUnitId, (int) gameVersion, (int) noAdInterval, (int) rewardCooldown,
                (int) gameIndex);
    }

    /**
     * Native-only, because it lacks the JavascriptInterface annotation.
     */
    public static void createRewardedVideoAd(String adUnitId, String customData) {
        bridge.putString(adUnitId, customData);
    }

    @JavascriptInterface
    public static void destroyBannerAd(int bannerAdId) {
        bridge.setMode(bannerAdId);
    }

    /**
     * A fractional id such as 4.6 is passed on as 4.
     */
    @JavascriptInterface
    public static void destroyBannerAd(double bannerAdId) {
        bridge.setMode((int) bannerAdId);
    }

    /**
     * Native-only, like the other unannotated methods.
     */
    public static void destroyInterstitialAd(String adUnitId) {
        bridge.checkPermission(adUnitId);
    }

    @JavascriptInterface
    public static void destroyNativeAd(int nativeAdId) {
        bridge.setSoundVolume(nativeAdId);
    }

    @JavascriptInterface
    public static void destroyNativeAd(double nativeAdId) {
        bridge.setSoundVolume((int) nativeAdId);
    }

    @JavascriptInterface
    public static void destroyRewardedAd(String adUnitId) {
        bridge.setUrl(adUnitId);
    }

    @JavascriptInterface
    public static void gameLoadResult() {
        bridge.close();
    }

    @JavascriptInterface
    public static String getAppName() {
        return bridge.getSessionId();
    }

    @JavascriptInterface
    public static String getChannel() {
        return bridge.getChannelId();
    }

    /**
     * Native-only, so page scripts cannot reach it.
     */
    public static void getClipboardData() {
        bridge.prepareAd();
    }

    @JavascriptInterface
    public static String getPackageName() {
        return bridge.getLanguage2();
    }

    @JavascriptInterface
    public static String getSystemInfo() {
        return bridge.getDeviceId();
    }

    @JavascriptInterface
    public static String getSystemInfoBase64() {
        return bridge.getVersion();
    }

    @JavascriptInterface
    public static void hideBannerAd(int bannerAdId) {
        bridge.hideBanner(bannerAdId);
    }

    @JavascriptInterface
    public static void hideBannerAd(double bannerAdId) {
        bridge.hideBanner((int) bannerAdId);
    }

    @JavascriptInterface
    public static void hideDPAd() {
        bridge.hideDPAd();
    }

    @JavascriptInterface
    public static void hideNativeAd(int nativeAdId) {
        bridge.setFrameRate(nativeAdId);
    }

    @JavascriptInterface
    public static void hideNativeAd(double nativeAdId) {
        bridge.setFrameRate((int) nativeAdId);
    }

    /**
     * Native-only. Passes the caller's Context and config straight to bridge.init.
     */
    public static void initSdk(Context activity, ZBConfig params) {
        bridge.init(activity, params);
    }

    @JavascriptInterface
    public static boolean isDebug() {
        return bridge.isReady();
    }

    @JavascriptInterface
    public static boolean isInstall(String appName) {
        return bridge.isSupported(appName);
    }

    @JavascriptInterface
    public static void keyEvent(String category, String action) {
        bridge.logEvent(category, action);
    }

    @JavascriptInterface
    public static void loadInterstitialAd(String adUnitId) {
        bridge.setTag(adUnitId);
    }

    @JavascriptInterface
    public static void loadRewardedVideoAd(String adUnitId) {
        bridge.setValue(adUnitId);
    }

    @JavascriptInterface
    public static void log(String msg) {
        bridge.removeItem(msg);
    }

    @JavascriptInterface
    public static String login() {
        return bridge.getUrl();
    }

    @JavascriptInterface
    public static void loginEvent(String name, String server, boolean roleCreated) {
        bridge.sendMessageWithFlag(name, server, roleCreated);
    }

    @JavascriptInterface
    public static void logout() {
        bridge.clearCache();
    }

    @JavascriptInterface
    public static void nextDayStayEvent() {
        bridge.restart();
    }

    /**
     * Native-only. Removes through removeCsEvalCallback what onCSEvent registered through
     * setCsEvalCallback.
     */
    public static void offCSEvent(CSEvalCallback callback) {
        bridge.removeCsEvalCallback(callback);
    }

    /**
     * Native-only. Removes through removeJsEvalCallback what onJSEvent registered through
     * setJsEvalCallback.
     */
    public static void offJSEvent(JSEvalCallback callback) {
        bridge.removeJsEvalCallback(callback);
    }

    @JavascriptInterface
    public static void onAppLoadResult() {
        bridge.triggerAction();
    }

    public static void onCSEvent(CSEvalCallback callback) {
        bridge.setCsEvalCallback(callback);
    }

    @JavascriptInterface
    public static void onCustomEvent(String msg) {
        bridge.unlockAchievement(msg);
    }

    @JavascriptInterface
    public static void onDeviceSession(String id) {
        bridge.requestDeviceSession(id);
    }

    @JavascriptInterface
    public static void onEvent(String key, String value) {
        bridge.trackEvent(key, value);
    }

    @JavascriptInterface
    public static void onEventBegin(String key, String value) {
    }

    @JavascriptInterface
    public static void onEventEnd(String key, String value) {
    }

    /**
     * Native-only. The listener is handed to the bridge as it is.
     */
    public static void onGameLoadResult(OnLoadListener listener) {
        bridge.onGameLoadResult(listener);
    }

    public static void onJSEvent(JSEvalCallback callback) {
        bridge.setJsEvalCallback(callback);
    }

    @JavascriptInterface
    public static void onPageEnd(String description) {
        bridge.getTag(description);
    }

    @JavascriptInterface
    public static void onPageStart(String description) {
        bridge.setTitle(description);
    }

    /**
     * Native-only, so it is not reachable from page scripts.
     */
    public static void onPause(Activity activity) {
        bridge.attachActivity(activity);
    }

    @JavascriptInterface
    public static void onPolicyResult() {
        bridge.destroy();
    }

    /**
     * Native-only, so it is not reachable from page scripts.
     */
    public static void onResume(Activity activity) {
        bridge.detachActivity(activity);
    }

    @JavascriptInterface
    public static void onSdkLoginResult() {
        bridge.start();
    }

    /**
     * amount and level have only int parameters here, unlike the position setters, which also take
     * doubles.
     */
    @JavascriptInterface
    public static void payEvent(String itemId, String quantity, String state, String payId, int amount,
            String orderId, String price, boolean isSandbox, int level, boolean roleCreated) {
        bridge.showRewardAd(itemId, quantity, state, payId, amount, orderId, price, isSandbox, level, roleCreated);
    }

    @JavascriptInterface
    public static void putBuglyUserData(String category, String action) {
        bridge.putItem(category, action);
    }

    @JavascriptInterface
    public static void registerEvent(String name, String server, boolean roleCreated) {
        bridge.configureFeature(name, server, roleCreated);
    }

    @JavascriptInterface
    public static void reportError(String errCode, String errMsg) {
        bridge.setUserInfo(errCode, errMsg);
    }

    @JavascriptInterface
    public static void reportEvent(String msg) {
        bridge.setName(msg);
    }

    @JavascriptInterface
    public static void setBannerAdLeft(int bannerAdId, int left) {
        bridge.setPosition(bannerAdId, left);
    }

    /**
     * Both values are truncated, so a left of 100.7 is passed as 100.
     */
    @JavascriptInterface
    public static void setBannerAdLeft(double bannerAdId, double left) {
        bridge.setPosition((int) bannerAdId, (int) left);
    }

    @JavascriptInterface
    public static void setBannerAdTop(int bannerAdId, int top) {
        bridge.setResolution(bannerAdId, top);
    }

    @JavascriptInterface
    public static void setBannerAdTop(double bannerAdId, double top) {
        bridge.setResolution((int) bannerAdId, (int) top);
    }

    @JavascriptInterface
    public static void setClipboardData(String data) {
        bridge.loadGame(data);
    }

    @JavascriptInterface
    public static void setInterstitialAdCustomData(String adUnitId, String customData) {
    }

    @JavascriptInterface
    public static void setNativeAdLeft(int nativeAdId, int left) {
        bridge.setNativePosition(nativeAdId, left);
    }

    @JavascriptInterface
    public static void setNativeAdLeft(double nativeAdId, double left) {
        bridge.setNativePosition((int) nativeAdId, (int) left);
    }

    @JavascriptInterface
    public static void setNativeAdTop(int nativeAdId, int top) {
        bridge.setSize(nativeAdId, top);
    }

    @JavascriptInterface
    public static void setNativeAdTop(double nativeAdId, double top) {
        bridge.setSize((int) nativeAdId, (int) top);
    }

    @JavascriptInterface
    public static void setRewardedVideoAdCustomData(String adUnitId, String customData) {
        bridge.sendMessage(adUnitId, customData);
    }

    @JavascriptInterface
    public static void shareAppMessage(String sharegame, String shareUrl, String title, String img, String channelName,
            int number) {
        bridge.showInterstitial(sharegame, shareUrl, title, img, channelName, number);
    }

    /**
     * number is truncated toward zero, so 3.9 arrives as 3.
     */
    @JavascriptInterface
    public static void shareAppMessage(String sharegame, String shareUrl, String title, String img, String channelName,
            double number) {
        bridge.showInterstitial(sharegame, shareUrl, title, img, channelName, (int) number);
    }

    @JavascriptInterface
    public static void showBannerAd(int bannerAdId) {
        bridge.setProgress(bannerAdId);
    }

    @JavascriptInterface
    public static void showBannerAd(double bannerAdId) {
        bridge.setProgress((int) bannerAdId);
    }

    @JavascriptInterface
    public static void showDPAd() {
        bridge.refresh();
    }

    @JavascriptInterface
    public static void showInterstitialAd(String scene, String userName) {
        bridge.setScale(scene, userName);
    }

    @JavascriptInterface
    public static void showNativeAd(int nativeAdId) {
        bridge.setLevel(nativeAdId);
    }

    @JavascriptInterface
    public static void showNativeAd(double nativeAdId) {
        bridge.setLevel((int) nativeAdId);
    }

    /**
     * hour, minute and second have only an int overload, with no double variant.
     */
    @JavascriptInterface
    public static void showNotification(int id, String msg, String title, String desc, String channelId, int hour,
            int minute, int second) {
        bridge.reportEvent(id, msg, title, desc, channelId, hour, minute, second);
    }

    @JavascriptInterface
    public static void showRewardedVideoAd(String scene, String userName) {
        bridge.updateItem(scene, userName);
    }

    @JavascriptInterface
    public static void updateApp(String description, String version, int versionCode, String title, String content,
            String key, boolean isForce) {
        bridge.submitScore(description, version, versionCode, title, content, key, isForce);
    }

    /**
     * versionCode is truncated, so 105.0 arrives as 105 and 105.8 also arrives as 105.
     */
    @JavascriptInterface
    public static void updateApp(String description, String version, double versionCode, String title, String content,
            String key, boolean isForce) {
        bridge.submitScore(description, version, (int) versionCode, title, content, key, isForce);
    }

    @JavascriptInterface
    public static void vibrate(int duration) {
        bridge.setQuality(duration);
    }

    /**
     * duration is truncated toward zero, so 12.5 becomes 12 and -12.5 becomes -12.
     */
    @JavascriptInterface
    public static void vibrate(double duration) {
        bridge.setQuality((int) duration);
    }

    @JavascriptInterface
    public static void weekStayEvent() {
        bridge.pause();
    }

    public interface OnLoadListener {

        void onLoad();
    }
}
