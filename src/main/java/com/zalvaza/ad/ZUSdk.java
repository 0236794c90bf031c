/*
 * Entry point for the ad layer: five factory methods wrap an activity and slot in the matching ad
 * implementation, and initSdk prepares the shared AdSdkImpl. Initialization takes parameters
 * either from the caller's ZUConfig or, in preload mode, from JSON cached in preferences, then
 * starts at most one mediation SDK, preferring TopOn over GroMore. A non-preload run writes that
 * cache and posts ZS_AD_LOAD as 1 on the event bus; once that state reads 1, later initSdk calls
 * skip all work and return true.
 */
package com.zalvaza.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.anythink.core.api.ATSDK;
import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.zalvaza.sdk.R;
import com.zalvaza.sdk.ads.AdSdk;
import com.zalvaza.sdk.ads.AdSdkImpl;
import com.zalvaza.sdk.ads.BannerAdImpl;
import com.zalvaza.sdk.ads.InterstitialAdImpl;
import com.zalvaza.sdk.ads.NativeAdImpl;
import com.zalvaza.sdk.ads.RewardedVideoAdImpl;
import com.zalvaza.sdk.ads.SplashAdImpl;
import com.zalvaza.sdk.event.EventBus;
import com.zalvaza.sdk.config.AdPlacementConfig;
import com.zalvaza.sdk.config.AdType;
import com.zalvaza.sdk.config.UnionAppConfig;
import com.zalvaza.sdk.gromore.GroMoreChecker;
import com.zalvaza.sdk.prefs.PrefsHelper;
import com.zalvaza.sdk.topon.TopOnSdk;

public class ZUSdk {

    /**
     * initSdk casts this to AdSdkImpl, so it must keep holding that class or the cast throws
     * ClassCastException.
     */
    public static AdSdk adSdk = AdSdkImpl.getInstance();

    public static ZUBannerAd createBannerAd(Activity activity, ZUAdSlot slot) {
        return new BannerAdImpl(activity, slot);
    }

    public static ZUInterstitialAd createInterstitialAd(Activity activity, ZUAdSlot slot) {
        return new InterstitialAdImpl(activity, slot);
    }

    public static ZUNativeAd createNativeAd(Activity activity, ZUAdSlot slot) {
        return new NativeAdImpl(activity, slot);
    }

    public static ZURewardedVideoAd createRewardedVideoAd(Activity activity, ZUAdSlot slot) {
        return new RewardedVideoAdImpl(activity, slot);
    }

    public static ZUSplashAd createSplashAd(Activity activity, ZUAdSlot slot) {
        return new SplashAdImpl(activity, slot);
    }

    public static boolean initSdk(Context context, ZUConfig params) {
        AdSdkImpl sdkImpl = (AdSdkImpl) adSdk;
        // The "ZS_AD_LOAD" flag marks that the ad parameters have already been cached
        int adLoad = EventBus.getInstance().getState("ZS_AD_LOAD");
        if (adLoad != 1) {
            // Debug logging is set before either early return below, so it takes effect even when
            // preload fails.
            sdkImpl.logger.debug = params.isDebug();
            UnionAppConfig sdkParams;
            if (params.isPreload()) {
                // Preload mode restores the parameters cached by an earlier initialization
                String paramJson = (String) PrefsHelper.getInstance(context).get("ZS_AD_PARAM", "");
                // Preload needs both cached values; with either missing, initSdk returns false
                // before touching adConfigs or any mediation SDK.
                if (TextUtils.isEmpty(paramJson)) {
                    return false;
                }
                String splashJson = (String) PrefsHelper.getInstance(context).get("ZS_AD_SPLASH", "");
                if (TextUtils.isEmpty(splashJson)) {
                    return false;
                }
                sdkParams = JSON.parseObject(paramJson, UnionAppConfig.class);
                AdPlacementConfig splashConfig = JSON.parseObject(splashJson, AdPlacementConfig.class);
                // The cached splash placement is appended to whatever adConfigs already holds.
                sdkImpl.adConfigs.add(splashConfig);
            } else {
                sdkParams = params.getSdkParams();
                // Clearing first makes the caller's list replace the previous placements instead
                // of adding to them on a repeated init.
                sdkImpl.adConfigs.clear();
                sdkImpl.adConfigs.addAll(params.getAds());
            }
            // The GroMore branch runs only when TopOn is not available, so one call never starts
            // both.
            if (TopOnSdk.getInstance().isAvailable()) {
                TopOnSdk topOn = TopOnSdk.getInstance();
                String topOnAppId = sdkParams.topOnAppId;
                String topOnAppKey = sdkParams.topOnAppKey;
                // Both id and key must be non-empty; if either is missing the initialized flag is
                // reset to false and ATSDK is not called, while the flag also stops a second
                // ATSDK.init on later calls.
                if (!TextUtils.isEmpty(topOnAppId) && !TextUtils.isEmpty(topOnAppKey)) {
                    if (!topOn.initialized && topOn.isAvailable()) {
                        ATSDK.init(context, topOnAppId, topOnAppKey);
                        ATSDK.setNetworkLogDebug(params.isDebug());
                        topOn.initialized = true;
                    }
                } else {
                    topOn.initialized = false;
                }
            } else if (GroMoreChecker.getInstance().isAvailable()) {
                GroMoreChecker groMore = GroMoreChecker.getInstance();
                // GroMore takes its app id from the mediation parameters' appId field, not from
                // ZUConfig.appId.
                String groMoreAppId = sdkParams.appId;
                if (TextUtils.isEmpty(groMoreAppId)) {
                    groMore.initialized = false;
                } else if (!groMore.initialized && groMore.isAvailable()) {
                    GMConfigUserInfoForSegment segment = new GMConfigUserInfoForSegment();
                    segment.setChannel(params.getChannel());
                    // The app name comes from the app_name string resource, and the channel
                    // travels in the segment built just above.
                    GMMediationAdSdk.initialize(context,
                            new GMAdConfig.Builder().setAppId(groMoreAppId)
                            .setAppName(context.getResources().getString(R.string.app_name)).setDebug(params.isDebug())
                            .setConfigUserInfoForSegment(segment).build());
                    groMore.initialized = true;
                }
            }
            if (!params.isPreload()) {
                // Cache the parameters and the splash placement for later preload runs
                PrefsHelper.getInstance(context).put("ZS_AD_PARAM", JSON.toJSONString(sdkParams));
                // The splash entry is blanked first, so if the new placements hold no splash type,
                // a splash cached by an earlier run does not survive and a later preload run
                // returns false.
                PrefsHelper.getInstance(context).put("ZS_AD_SPLASH", "");
                for (AdPlacementConfig adConfig : sdkImpl.adConfigs) {
                    // Only the first placement whose adType equals the splash type is cached; the
                    // loop breaks there.
                    if (AdType.SPLASH.getType() == adConfig.adType) {
                        PrefsHelper.getInstance(context).put("ZS_AD_SPLASH", JSON.toJSONString(adConfig));
                        break;
                    }
                }
                EventBus.getInstance().post("ZS_AD_LOAD", 1);
            }
        }
        // True also covers the skipped case and a run where neither mediation SDK is available or
        // configured.
        return true;
    }
}
