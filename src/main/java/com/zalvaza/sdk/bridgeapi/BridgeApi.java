package com.zalvaza.sdk.bridgeapi;

import android.app.Activity;
import android.content.Context;

import com.zalvaza.bridge.ZBConfig;
import com.zalvaza.bridge.ZBSdk;
import com.zalvaza.bridge.listener.CSEvalCallback;
import com.zalvaza.bridge.listener.JSEvalCallback;

/**
 * Contract between the host and the bridge layer. init comes first, then the activity is attached
 * and detached around its lifecycle, and destroy comes last.
 */
public interface BridgeApi {

    void init(Context ctx, ZBConfig config);
    void attachActivity(Activity activity);
    void detachActivity(Activity activity);
    void destroy();

    void setOrientation(int orientation);
    void setValue(String adUnitId);
    void setSize(int width, int height);
    void setNativePosition(int adId, int left);
    void setPosition(int x, int y);

    void setUserInfo(String key, String value);

    void requestDeviceSession(String type);

    void setName(String name);
    void setMode(int mode);
    void setQuality(int quality);
    void setLevel(int level);
    void setFrameRate(int fps);
    void setResolution(int width, int height);
    void setProgress(int progress);
    void setScale(String adUnitId, String scene);
    void setTitle(String title);
    void trackEvent(String key, String value);
    void setTag(String tag);
    void createInterstitialAd(String adUnitId);
    boolean isSupported(String appName);

    String getLanguage2();
    String getDeviceId();
    String getVersion();
    String getSessionId();
    String getUrl();
    String getChannelId();

    /**
     * The default value comes right after the key, and the bounds follow it.
     */
    int queryIntConfig(String key, int defaultVal, int minVal, int maxVal, int channel);
    /**
     * The argument order differs from queryIntConfig: the bounds come before the default, and an
     * extra fallback is taken last.
     */
    int queryIntConfigWithDefault(String key, int minVal, int maxVal, int defaultVal, int channel, int fallback);

    void configureFeature(String feature, String value, boolean flag);
    void checkPermission(String permission);

    void loadGame(String gameUrl);
    void pause();
    void resume();
    void close();
    void restart();
    void triggerAction();
    void initDPAdListener();

    void onGameLoadResult(ZBSdk.OnLoadListener listener);
    void showInterstitial(String type, String adUnit, String placement, String data, String extra, int flags);
    /**
     * Arguments are positional and there are many of them of the same type. Callers must keep this
     * exact order.
     */
    void showRewardAd(String type, String adUnit, String placement, String data, int flags, String extra, String meta, boolean rewarded, int channel, boolean pause);
    void reportEvent(int type, String event, String paramKey, String lbl, String extra, int a, int b, int c);
    void prepareAd();

    boolean isReady();
    void setSoundVolume(int volume);
    void setUrl(String url);
    void refresh();
    void start();
    void hideDPAd();
    void save();
    void putString(String key, String value);
    /**
     * Each set call has a matching remove call. Pass the same instance to remove.
     */
    void setCsEvalCallback(CSEvalCallback callback);
    void removeCsEvalCallback(CSEvalCallback callback);
    void setJsEvalCallback(JSEvalCallback callback);
    void removeJsEvalCallback(JSEvalCallback callback);
    void sendMessage(String tag, String data);
    void sendMessageWithFlag(String tag, String data, boolean flag);
    void logEvent(String name, String data);

    void unlockAchievement(String achievementId);
    void submitScore(String type, String mode, int score, String rankType, String difficulty, String extra, boolean isDaily);

    void updateItem(String itemId, String data);
    void putItem(String itemId, String data);
    void removeItem(String itemId);
    void clearCache();

    void getTag(String key);
    void authorize(String params);
    void hideBanner(int adId);
    void refreshUI(int value);

}
