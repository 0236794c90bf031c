/*
 * Adapts an AnyThink rewarded video to RewardedVideoAdBase. setupAd builds the ATRewardVideoAd and
 * attaches a listener that turns library callbacks into calls on the shared listener, which is
 * cast to RewardedVideoAdImpl. The loaded and rewarded flags from the base class carry state
 * across calls: show clears both, onReward sets rewarded, and the close callback reports that
 * value. load replays onAdLoaded when loaded is already true, and otherwise asks the library for a
 * new ad.
 */
package com.zalvaza.sdk.topon;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.zalvaza.ad.ZUAdSlot;
import com.zalvaza.ad.ZURewardedVideoAd;
import com.zalvaza.sdk.ads.RewardedVideoAdImpl;
import com.zalvaza.sdk.config.AdUnion;
import com.zalvaza.sdk.info.SdkAdInfo;
import com.zalvaza.sdk.rewardvideo.RewardAdListener;
import com.zalvaza.sdk.rewardvideo.RewardedVideoAdBase;

import java.util.HashMap;
import java.util.Map;

public class TopOnRewardVideo extends RewardedVideoAdBase {

    /**
     * Assigned in setupAd during construction. show and load use it without a null check.
     */
    public ATRewardVideoAd rewardVideoAd;

    /**
     * The ad object is created here, so it exists before load() or show() can run.
     */
    public TopOnRewardVideo(Activity context, String adId, ZUAdSlot slot, RewardAdListener listener) {
        super(context, adId, slot, listener);
        this.setupAd();
    }

    /**
     * Shows the cached ad. It clears both flags first so that the reward
     * state reflects only this play.
     */
    @Override
    public void show(String options) {
        loaded = false;
        rewarded = false;
        // If the cached ad is not ready, the show-error path receives code -1 and a fixed message
        // instead of a play.
        if (rewardVideoAd.isAdReady()) {
            rewardVideoAd.show(activity);
        } else {
            RewardAdListener l = listener;
            if (l != null) {
                ((RewardedVideoAdImpl) l).notifyShowError(-1, "缓存的广告已过期");
            }
        }
    }

    @Override
    public AdUnion getAdUnion() {
        return AdUnion.TopOn;
    }

    @Override
    public void load() {
        // When loaded is already true, onAdLoaded is called again directly, so the caller gets its
        // loaded callback without another network request.
        if (loaded) {
            onAdLoaded(this);
        } else {
            rewardVideoAd.load();
        }
    }

    public void setupAd() {
        adInfo = new SdkAdInfo();
        rewardVideoAd = new ATRewardVideoAd(activity, adId);
        HashMap<String, Object> localMap = new HashMap<>();
        // Both keys get the same value, the slot's user id converted to text with String.valueOf.
        localMap.put("user_id", String.valueOf(slot.getUserId()));
        localMap.put("user_custom_data", String.valueOf(slot.getUserId()));
        rewardVideoAd.setLocalExtra(localMap);
        rewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                onAdLoaded(TopOnRewardVideo.this);
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                // Joins code and description with an underscore, so code 2001 with desc "no fill"
                // gives "2001_no fill". The listener always receives -1 as the code.
                String msg = adError.getCode() + "_" + adError.getDesc();
                // Clearing loaded makes the next load() issue a fresh request instead of replaying
                // onAdLoaded.
                loaded = false;
                RewardAdListener l = listener;
                if (l != null) {
                    ((RewardedVideoAdImpl) l).onAdLoadFailed(TopOnRewardVideo.this, -1, msg);
                }
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                // Scaled by 100 before the cast, like the other adapters, so 12.75 becomes 1275.
                adInfo.ecpm = (int) (atAdInfo.getEcpm() * 100);
                // The show id and network placement id are written into the shared adInfo before
                // it is handed to onAdShown.
                adInfo.requestId = atAdInfo.getShowId();
                adInfo.adUnitId = atAdInfo.getNetworkPlacementId();
                SdkAdInfo info = adInfo;
                RewardAdListener l = listener;
                if (l != null) {
                    ((RewardedVideoAdImpl) l).onAdShown(TopOnRewardVideo.this, info);
                }
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {

            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                String msg = adError.getCode() + "_" + adError.getDesc();
                RewardAdListener l = listener;
                if (l != null) {
                    ((RewardedVideoAdImpl) l).notifyShowError(-1, msg);
                }
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                RewardAdListener l = listener;
                if (l != null) {
                    // Reads rewarded at close time, so a reward that arrived during this play is
                    // reported as true. The close goes only to showListener and is skipped when
                    // none is set.
                    boolean r = rewarded;
                    ZURewardedVideoAd.ZURewardedVideoAdListener videoAdListener = ((RewardedVideoAdImpl) l).showListener;
                    if (videoAdListener != null) {
                        videoAdListener.onRewardedVideoAdClose(r);
                    }
                }
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                RewardAdListener l = listener;
                if (l != null) {
                    ZURewardedVideoAd.ZURewardedVideoAdListener videoAdListener = ((RewardedVideoAdImpl) l).showListener;
                    if (videoAdListener != null) {
                        videoAdListener.onRewardedVideoAdClick();
                    }
                }
            }

            // This is the only place the flag is set. show() clears it before each show.
            @Override
            public void onReward(ATAdInfo atAdInfo) {
                rewarded = true;
            }
        });
    }

    @Override
    public void applyParams(Map<String, String> params) {
        if (params != null && params.isEmpty() == false) {
            // Only a non-null, non-empty map is passed on. The raw Map cast lets the
            // String-to-String map go to the placement custom map for this adId.
            ATSDK.initPlacementCustomMap(adId, (Map) params);
        }
    }

}
