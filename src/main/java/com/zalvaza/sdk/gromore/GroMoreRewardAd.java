/*
 * Adapts a GroMore mediation rewarded-video ad to the SDK's RewardedVideoAdBase. The constructor
 * calls setupAdSlot once to build one event listener and one request slot. Each uncached load()
 * creates a new GMRewardAd, attaches that listener and requests with that slot, and reports
 * readiness only when the video is cached. After show(), GroMore callbacks pass impression info,
 * reward verification, errors and close back through the listener, which is cast to
 * RewardedVideoAdImpl. The rewarded flag is set on verification and read at close, so a reward
 * reaches the close callback only if verification comes first.
 */
package com.zalvaza.sdk.gromore;

import android.app.Activity;
import android.content.res.Configuration;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.zalvaza.ad.ZUAdSlot;
import com.zalvaza.ad.ZURewardedVideoAd;
import com.zalvaza.sdk.ads.RewardedVideoAdImpl;
import com.zalvaza.sdk.config.AdUnion;
import com.zalvaza.sdk.info.SdkAdInfo;
import com.zalvaza.sdk.rewardvideo.RewardAdListener;
import com.zalvaza.sdk.rewardvideo.RewardedVideoAdBase;

import java.util.HashMap;
import java.util.Map;

/**
 * 对接穿山甲聚合SDK -- 激励视频广告
 */
public class GroMoreRewardAd extends RewardedVideoAdBase {

    /**
     * Built once in setupAdSlot and reused unchanged by every load().
     */
    public GMAdSlotRewardVideo adSlot;

    /**
     * Created once and attached to each new GMRewardAd in load(), so event handling carries over
     * across reloads.
     */
    public GMRewardedAdListener rewardAdListener;

    /**
     * Replaced on every uncached load(), and null until the first one, so show() needs a prior
     * load().
     */
    public GMRewardAd rewardAd;

    public GroMoreRewardAd(Activity activity, String adId, ZUAdSlot slot, RewardAdListener listener) {
        super(activity, adId, slot, listener);
        // Runs after super(...) because setupAdSlot reads activity, slot and listener.
        setupAdSlot();
    }

    /**
     * Shows the ad. It clears loaded and rewarded first, so the next load()
     * requests a new ad and an earlier reward is not reported for this showing.
     */
    @Override
    public void show(String options) {
        loaded = false;
        rewarded = false;

        // If the ad is not ready, show() reports code -1 through notifyShowError instead of
        // playing.
        if (rewardAd.isReady()) {
            rewardAd.showRewardAd(activity);
        } else if (listener != null) {
            ((RewardedVideoAdImpl) listener).notifyShowError(-1, "广告已过期");
        }
    }

    @Override
    public AdUnion getAdUnion() {
        return AdUnion.GroMore;
    }

    @Override
    public void load() {
        // An ad that was loaded and not yet shown is reported again without a new request; show()
        // clears loaded, so the next call requests afresh.
        if (loaded) {
            onAdLoaded(this);
            return;
        }

        rewardAd = new GMRewardAd(activity, adId);
        // The listener is attached before loadAd so that show and reward events from this instance
        // reach it.
        rewardAd.setRewardAdListener(rewardAdListener);
        rewardAd.loadAd(adSlot, new GMRewardedAdLoadCallback() {
            // Load success alone is not reported; readiness is signalled only in
            // onRewardVideoCached.
            @Override
            public void onRewardVideoAdLoad() {

            }

            @Override
            public void onRewardVideoCached() {
                onAdLoaded(GroMoreRewardAd.this);
            }

            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                // Clearing loaded makes the next load() send a real request; the SDK's error code
                // and message are forwarded unchanged.
                loaded = false;
                if (listener != null) {
                    ((RewardedVideoAdImpl) listener).onAdLoadFailed(GroMoreRewardAd.this, adError.code, adError.message);
                }
            }
        });
    }

    /**
     * Final because the constructor calls it, and an override would run before the subclass had
     * set up its fields.
     */
    public final void setupAdSlot() {
        adInfo = new SdkAdInfo();
        rewardAdListener = new GMRewardedAdListener() {
            @Override
            public void onRewardClick() {
                if (listener != null) {
                    ZURewardedVideoAd.ZURewardedVideoAdListener adListener = ((RewardedVideoAdImpl) listener).showListener;
                    if (adListener != null) {
                        adListener.onRewardedVideoAdClick();
                    }
                }
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                // Overwrites rather than accumulates: the last verification before close decides
                // what onRewardedVideoAdClose reports.
                rewarded = rewardItem.rewardVerify();
            }

            @Override
            public void onRewardedAdShow() {
                // The pre-eCPM string is parsed as a decimal and truncated toward zero, so "35.9"
                // becomes 35. It reads the GMRewardAd from the latest load().
                adInfo.ecpm = (int) Double.parseDouble(rewardAd.getPreEcpm());
                adInfo.adUnitId = rewardAd.getAdNetworkRitId();
                if (listener != null) {
                    ((RewardedVideoAdImpl) listener).onAdShown(GroMoreRewardAd.this, adInfo);
                }
            }

            @Override
            public void onRewardedAdShowFail(AdError adError) {
                if (listener != null) {
                    ((RewardedVideoAdImpl) listener).notifyShowError(adError.code, adError.message);
                }
            }

            @Override
            public void onRewardedAdClosed() {
                if (listener != null) {
                    ZURewardedVideoAd.ZURewardedVideoAdListener adListener = ((RewardedVideoAdImpl) listener).showListener;
                    if (adListener != null) {
                        // Reports only a verification from this showing, because show() reset
                        // rewarded to false.
                        adListener.onRewardedVideoAdClose(rewarded);
                    }
                }
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onVideoError() {
                // A playback error is reported as a show error with fixed code -1.
                if (listener != null) {
                    ((RewardedVideoAdImpl) listener).notifyShowError(-1, "视频播放失败");
                }
            }

            @Override
            public void onSkippedVideo() {

            }
        };

        // The orientation is read once at construction, so a later rotation does not change the
        // slot.
        Configuration config = activity.getResources().getConfiguration();
        Map<String, String> customData = new HashMap<>();
        // The same user ID is put under three network keys in the custom data.
        customData.put("pangle", slot.getUserId());
        customData.put("gdt", slot.getUserId());
        customData.put("ks", slot.getUserId());
        adSlot = new GMAdSlotRewardVideo.Builder().setMuted(true)
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setCustomData(customData)
                .setRewardName("1")
                .setRewardAmount(1)
                .setUserID(slot.getUserId())
                .setOrientation(config.orientation)
                .build();
    }

    @Override
    public void applyParams(Map<String, String> params) {
        // A null or empty map leaves the segment info untouched. Otherwise the map is set through
        // the static GMMediationAdSdk call, which is SDK-wide rather than limited to this ad.
        if (params != null && !params.isEmpty()) {
            GMConfigUserInfoForSegment userInfoForSegment = new GMConfigUserInfoForSegment();
            userInfoForSegment.setCustomInfos(params);
            GMMediationAdSdk.setUserInfoForSegment(userInfoForSegment);
        }
    }
}
