/*
 * Static facade that forwards calls, mostly coming from page script, to one shared BridgeApi.
 * Methods annotated with @JavascriptInterface form the surface a WebView can expose to JavaScript;
 * the unannotated ones include the lifecycle hooks, initSdk and the callback registration pairs.
 * Many calls come as an int and a double overload: JavaScript numbers can arrive as doubles, so
 * the double form casts each number to int and delegates to the same bridge method. Several
 * methods forward under a different bridge name, which matters when tracing a call into JsBridge.
 */
package com.zalvaza.bridge;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.zalvaza.bridge.listener.CSEvalCallback;
import com.zalvaza.bridge.listener.JSEvalCallback;
import com.zalvaza.sdk.bridgeapi.BridgeApi;
import com.zalvaza.sdk.bridgeapi.JsBridge;

public class ZBSdk {

    /**
     * Created once when the class loads and used by every forwarding method here, so any state
     * JsBridge keeps is shared by all callers of this class.
     */
    public static final BridgeApi bridge = new JsBridge();

    @JavascriptInterface
    public static void activeEvent() {
        bridge.activeEvent();
    }

    public static void appLoadResult() {
        bridge.appLoadResult();
    }

    @JavascriptInterface
    public static void authorize(String platform) {
        bridge.authorize(platform);
    }

    @JavascriptInterface
    public static int createBannerAd(String adUnitId, int adIntervals, int left, int top, int width, int height) {
        return bridge.createBannerAd(adUnitId, adIntervals, left, top, width, height);
    }

    /**
     * Each double is narrowed with a plain cast, which truncates toward zero: a left of 10.9
     * becomes 10, -0.5 becomes 0, NaN becomes 0, and values beyond the int range clamp to
     * Integer.MAX_VALUE or Integer.MIN_VALUE.
     */
    @JavascriptInterface
    public static int createBannerAd(String adUnitId, double adIntervals, double left, double top, double width,
            double height) {
        return bridge.createBannerAd(adUnitId, (int) adIntervals, (int) left, (int) top, (int) width, (int) height);
    }

    /**
     * Only calls initDPAdListener on the bridge; unlike the banner and native creators, it takes
     * no unit id and returns nothing.
     */
    @JavascriptInterface
    public static void createDPAd() {
        bridge.initDPAdListener();
    }

    @JavascriptInterface
    public static void createInterstitialAd(String adUnitId) {
        bridge.createInterstitialAd(adUnitId);
    }

    @JavascriptInterface
    public static int createNativeAd(String adUnitId, int left, int top, int width,
            int height) {
        return bridge.createNativeAd(adUnitId, left, top, width, height);
    }

    /**
     * Uses the same truncation as the other double overloads, so a height of 2.99 arrives as 2.
     */
    @JavascriptInterface
    public static int createNativeAd(String adUnitId, double left, double top, double width,
            double height) {
        return bridge.createNativeAd(adUnitId, (int) left, (int) top, (int) width,
                (int) height);
    }

    public static void createRewardedVideoAd(String adUnitId, String userId) {
        bridge.createRewardedVideoAd(adUnitId, userId);
    }

    @JavascriptInterface
    public static void destroyBannerAd(int bannerAdId) {
        bridge.destroyBannerAd(bannerAdId);
    }

    /**
     * A fractional id is truncated, so 3.7 targets banner 3; whole-number ids such as those
     * returned by createBannerAd pass through unchanged.
     */
    @JavascriptInterface
    public static void destroyBannerAd(double bannerAdId) {
        bridge.destroyBannerAd((int) bannerAdId);
    }

    public static void destroyInterstitialAd(String adUnitId) {
        bridge.destroyInterstitialAd(adUnitId);
    }

    @JavascriptInterface
    public static void destroyNativeAd(int nativeAdId) {
        bridge.destroyNativeAd(nativeAdId);
    }

    @JavascriptInterface
    public static void destroyNativeAd(double nativeAdId) {
        bridge.destroyNativeAd((int) nativeAdId);
    }

    /**
     * Rewarded and interstitial ads are addressed by their unit id string, while banners and
     * native ads are addressed by the int returned when they were created.
     */
    @JavascriptInterface
    public static void destroyRewardedAd(String adUnitId) {
        bridge.destroyRewardedAd(adUnitId);
    }

    @JavascriptInterface
    public static void gameLoadResult() {
        bridge.gameLoadResult();
    }

    @JavascriptInterface
    public static String getAppName() {
        return bridge.getAppName();
    }

    /**
     * Forwards to getChannelId; the script-facing name differs from the bridge method.
     */
    @JavascriptInterface
    public static String getChannel() {
        return bridge.getChannelId();
    }

    public static void getClipboardData() {
        bridge.getClipboardData();
    }

    @JavascriptInterface
    public static String getPackageName() {
        return bridge.getPackageName();
    }

    @JavascriptInterface
    public static String getSystemInfo() {
        return bridge.getSystemInfo();
    }

    @JavascriptInterface
    public static String getSystemInfoBase64() {
        return bridge.getSystemInfoBase64();
    }

    /**
     * Forwards to hideBanner, a different name on the bridge side from the other banner methods.
     */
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
        bridge.hideNativeAd(nativeAdId);
    }

    @JavascriptInterface
    public static void hideNativeAd(double nativeAdId) {
        bridge.hideNativeAd((int) nativeAdId);
    }

    public static void initSdk(Context context, ZBConfig config) {
        bridge.init(context, config);
    }

    @JavascriptInterface
    public static boolean isDebug() {
        return bridge.isDebug();
    }

    @JavascriptInterface
    public static boolean isInstall(String appName) {
        return bridge.isInstall(appName);
    }

    /**
     * Forwards to logEvent, not to trackEvent, which onEvent uses.
     */
    @JavascriptInterface
    public static void keyEvent(String eventName, String params) {
        bridge.logEvent(eventName, params);
    }

    @JavascriptInterface
    public static void loadInterstitialAd(String adUnitId) {
        bridge.loadInterstitialAd(adUnitId);
    }

    @JavascriptInterface
    public static void loadRewardedVideoAd(String adUnitId) {
        bridge.loadRewardedVideoAd(adUnitId);
    }

    @JavascriptInterface
    public static void log(String msg) {
        bridge.log(msg);
    }

    /**
     * The result is bridge.getDeviceId(), returned as the login value; no other bridge call is
     * made.
     */
    @JavascriptInterface
    public static String login() {
        return bridge.getDeviceId();
    }

    @JavascriptInterface
    public static void loginEvent(String loginType, String customId, boolean success) {
        bridge.loginEvent(loginType, customId, success);
    }

    @JavascriptInterface
    public static void logout() {
        bridge.logout();
    }

    @JavascriptInterface
    public static void nextDayStayEvent() {
        bridge.nextDayStayEvent();
    }

    /**
     * Removes through the bridge, taking the callback instance that was registered with onCSEvent.
     */
    public static void offCSEvent(CSEvalCallback callback) {
        bridge.removeCsEvalCallback(callback);
    }

    public static void offJSEvent(JSEvalCallback callback) {
        bridge.removeJsEvalCallback(callback);
    }

    /**
     * Distinct from appLoadResult above: that one calls bridge.appLoadResult and is unannotated,
     * while this one calls bridge.onAppLoadResult and is annotated for script.
     */
    @JavascriptInterface
    public static void onAppLoadResult() {
        bridge.onAppLoadResult();
    }

    public static void onCSEvent(CSEvalCallback callback) {
        bridge.setCsEvalCallback(callback);
    }

    @JavascriptInterface
    public static void onCustomEvent(String msg) {
        bridge.onCustomEvent(msg);
    }

    /**
     * Forwards to requestDeviceSession with the type string unchanged.
     */
    @JavascriptInterface
    public static void onDeviceSession(String type) {
        bridge.requestDeviceSession(type);
    }

    /**
     * Forwards to trackEvent with key and value unchanged.
     */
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
     * Hands the listener to the bridge; OnLoadListener at the end of this class defines its single
     * onLoad method.
     */
    public static void onGameLoadResult(OnLoadListener listener) {
        bridge.onGameLoadResult(listener);
    }

    public static void onJSEvent(JSEvalCallback callback) {
        bridge.setJsEvalCallback(callback);
    }

    @JavascriptInterface
    public static void onPageEnd(String pageName) {
        bridge.onPageEnd(pageName);
    }

    @JavascriptInterface
    public static void onPageStart(String pageName) {
        bridge.onPageStart(pageName);
    }

    /**
     * Lifecycle hook taking the activity, matched by onResume below; neither is annotated for
     * script.
     */
    public static void onPause(Activity activity) {
        bridge.onPause(activity);
    }

    @JavascriptInterface
    public static void onPolicyResult() {
        bridge.onPolicyResult();
    }

    public static void onResume(Activity activity) {
        bridge.onResume(activity);
    }

    @JavascriptInterface
    public static void onSdkLoginResult() {
        bridge.onSdkLoginResult();
    }

    /**
     * payTimes and payCent have only int parameters here, unlike the position setters, which also take
     * doubles.
     */
    @JavascriptInterface
    public static void payEvent(String itemId, String customId, String loginType, String registerTime, int payTimes,
            String firstPayTime, String lastPayTime, boolean firstPayResult, int payCent, boolean useCash) {
        // All ten values are forwarded in the same order, and the time values stay strings with no
        // parsing here.
        bridge.payEvent(itemId, customId, loginType, registerTime, payTimes, firstPayTime, lastPayTime, firstPayResult, payCent, useCash);
    }

    @JavascriptInterface
    public static void putBuglyUserData(String key, String value) {
        bridge.putBuglyUserData(key, value);
    }

    @JavascriptInterface
    public static void registerEvent(String loginType, String customId, boolean success) {
        bridge.registerEvent(loginType, customId, success);
    }

    @JavascriptInterface
    public static void reportError(String errCode, String errMsg) {
        bridge.reportError(errCode, errMsg);
    }

    @JavascriptInterface
    public static void reportEvent(String msg) {
        bridge.reportEvent(msg);
    }

    @JavascriptInterface
    public static void setBannerAdLeft(int bannerAdId, int left) {
        bridge.setBannerAdLeft(bannerAdId, left);
    }

    /**
     * Both the id and the coordinate are truncated, so (2.0, 15.6) moves banner 2 to a left of 15.
     */
    @JavascriptInterface
    public static void setBannerAdLeft(double bannerAdId, double left) {
        bridge.setBannerAdLeft((int) bannerAdId, (int) left);
    }

    @JavascriptInterface
    public static void setBannerAdTop(int bannerAdId, int top) {
        bridge.setBannerAdTop(bannerAdId, top);
    }

    @JavascriptInterface
    public static void setBannerAdTop(double bannerAdId, double top) {
        bridge.setBannerAdTop((int) bannerAdId, (int) top);
    }

    @JavascriptInterface
    public static void setClipboardData(String data) {
        bridge.setClipboardData(data);
    }

    @JavascriptInterface
    public static void setInterstitialAdCustomData(String adUnitId, String customData) {
    }

    @JavascriptInterface
    public static void setNativeAdLeft(int nativeAdId, int left) {
        bridge.setNativeAdLeft(nativeAdId, left);
    }

    /**
     * Same narrowing as the banner setters: (1.9, 40.2) moves native ad 1 to a left of 40.
     */
    @JavascriptInterface
    public static void setNativeAdLeft(double nativeAdId, double left) {
        bridge.setNativeAdLeft((int) nativeAdId, (int) left);
    }

    @JavascriptInterface
    public static void setNativeAdTop(int nativeAdId, int top) {
        bridge.setNativeAdTop(nativeAdId, top);
    }

    @JavascriptInterface
    public static void setNativeAdTop(double nativeAdId, double top) {
        bridge.setNativeAdTop((int) nativeAdId, (int) top);
    }

    /**
     * The custom data stays a raw string here; any parsing is left to the bridge.
     */
    @JavascriptInterface
    public static void setRewardedVideoAdCustomData(String adUnitId, String customData) {
        bridge.setRewardedVideoAdCustomData(adUnitId, customData);
    }

    @JavascriptInterface
    public static void shareAppMessage(String sharegame, String shareUrl, String title, String img, String channelName,
            int number) {
        bridge.shareAppMessage(sharegame, shareUrl, title, img, channelName, number);
    }

    /**
     * number is the only numeric argument and the only one cast, so 3.0 becomes 3 while the
     * strings pass unchanged.
     */
    @JavascriptInterface
    public static void shareAppMessage(String sharegame, String shareUrl, String title, String img, String channelName,
            double number) {
        bridge.shareAppMessage(sharegame, shareUrl, title, img, channelName, (int) number);
    }

    @JavascriptInterface
    public static void showBannerAd(int bannerAdId) {
        bridge.showBannerAd(bannerAdId);
    }

    @JavascriptInterface
    public static void showBannerAd(double bannerAdId) {
        bridge.showBannerAd((int) bannerAdId);
    }

    @JavascriptInterface
    public static void showDPAd() {
        bridge.showDPAd();
    }

    @JavascriptInterface
    public static void showInterstitialAd(String adUnitId, String options) {
        bridge.showInterstitialAd(adUnitId, options);
    }

    @JavascriptInterface
    public static void showNativeAd(int nativeAdId) {
        bridge.showNativeAd(nativeAdId);
    }

    @JavascriptInterface
    public static void showNativeAd(double nativeAdId) {
        bridge.showNativeAd((int) nativeAdId);
    }

    /**
     * visibility, priority and importance have only an int overload, with no double variant.
     */
    @JavascriptInterface
    public static void showNotification(int id, String title, String content, String btnText, String activityClassName, int visibility,
            int priority, int importance) {
        bridge.showNotification(id, title, content, btnText, activityClassName, visibility, priority, importance);
    }

    /**
     * Like showInterstitialAd, takes a unit id and an options string that is passed on unchanged.
     */
    @JavascriptInterface
    public static void showRewardedVideoAd(String adUnitId, String options) {
        bridge.showRewardedVideoAd(adUnitId, options);
    }

    @JavascriptInterface
    public static void updateApp(String apkName, String url, int versionCode, String title, String content,
            String md5, boolean silent) {
        bridge.updateApp(apkName, url, versionCode, title, content, md5, silent);
    }

    /**
     * Only versionCode is numeric and cast; 12.0 becomes 12, so whole-number version codes from
     * script arrive intact.
     */
    @JavascriptInterface
    public static void updateApp(String apkName, String url, double versionCode, String title, String content,
            String md5, boolean silent) {
        bridge.updateApp(apkName, url, (int) versionCode, title, content, md5, silent);
    }

    @JavascriptInterface
    public static void vibrate(int duration) {
        bridge.vibrate(duration);
    }

    /**
     * duration is truncated toward zero, so 15.8 becomes 15.
     */
    @JavascriptInterface
    public static void vibrate(double duration) {
        bridge.vibrate((int) duration);
    }

    @JavascriptInterface
    public static void weekStayEvent() {
        bridge.weekStayEvent();
    }

    /**
     * Callback type accepted by onGameLoadResult, with a single no-argument onLoad method.
     */
    public interface OnLoadListener {

        void onLoad();
    }
}
