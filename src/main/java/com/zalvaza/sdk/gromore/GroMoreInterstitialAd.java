/*
 * Adapts a GroMore full-screen video ad to the SDK's InterstitialAd contract. The constructor
 * calls initAd, which builds the event listener and the slot, so load can attach them to each new
 * GMFullVideoAd. load reports an ad that is already loaded; otherwise it requests one and treats
 * the cached callback, not the plain load callback, as success. show clears loaded first, so after
 * any show attempt the next load requests a new ad.
 */
package com.zalvaza.sdk.gromore;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdListener;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;
import com.zalvaza.ad.ZUAdSlot;
import com.zalvaza.ad.ZUInterstitialAd;
import com.zalvaza.sdk.ads.InterstitialAdImpl;
import com.zalvaza.sdk.config.AdUnion;
import com.zalvaza.sdk.info.SdkAdInfo;
import com.zalvaza.sdk.interstitial.InterstitialAd;
import com.zalvaza.sdk.interstitial.InterstitialListener;

public class GroMoreInterstitialAd extends InterstitialAd {

    public GMFullVideoAd fullVideoAd;

    public GMAdSlotFullVideo fullVideoSlot;
    public GMFullVideoAdListener fullVideoListener;


    public GroMoreInterstitialAd(Activity activity, String adId, ZUAdSlot slot,
                                 InterstitialListener listener) {
        super(activity, adId, slot, listener);
        initAd();
    }

    @Override
    public void show(String options) {
        // loaded is cleared before the readiness check, so an expired ad also forces a fresh
        // request on the next load; fullVideoAd must have been set by load before this runs.
        loaded = false;
        if (fullVideoAd.isReady()) {
            fullVideoAd.showFullAd(activity);
        } else {
            // An ad that is not ready is reported through onShowError with code -1.
            onShowError(this, -1, "广告已过期");
        }
    }


    @Override
    public AdUnion getAdUnion() {
        return AdUnion.GroMore;
    }

    @Override
    public void load() {
        // 已经加载过直接回调
        if (loaded) {
            // Reported again without a new request; the existing fullVideoAd is kept.
            onAdLoaded(this);
            return;
        }
        // 加载插屏全屏广告
        fullVideoAd = new GMFullVideoAd(activity, adId);
        fullVideoAd.setFullVideoAdListener(this.fullVideoListener);
        fullVideoAd.loadAd(fullVideoSlot, new GMFullVideoAdLoadCallback() {
            // Nothing is reported here; success waits for onFullVideoCached below.
            @Override
            public void onFullVideoAdLoad() {

            }

            @Override
            public void onFullVideoCached() {
                onAdLoaded(GroMoreInterstitialAd.this);
            }

            @Override
            public void onFullVideoLoadFail(AdError adError) {
                // Clears loaded before notifying. A non-null listener must be an
                // InterstitialAdImpl.
                GroMoreInterstitialAd.this.loaded = false;
                InterstitialListener listener = GroMoreInterstitialAd.this.listener;
                if (listener != null) {
                    ((InterstitialAdImpl) listener).onAdLoadFailed(GroMoreInterstitialAd.this,
                            adError.code, adError.message);
                }
            }
        });
    }

    public final void initAd() {
        this.adInfo = new SdkAdInfo();
        // 广告事件监听器
        fullVideoListener = new GMFullVideoAdListener() {
            @Override
            public void onFullVideoAdShow() {
                // The pre-eCPM string is truncated to an int, so "8.7" becomes 8.
                GroMoreInterstitialAd.this.adInfo.ecpm = (int)Double.parseDouble(fullVideoAd.getPreEcpm());
                SdkAdInfo info = GroMoreInterstitialAd.this.adInfo;
                // A non-null listener must be an InterstitialAdImpl, whose showListener may itself
                // be null.
                if (listener != null) {
                    ZUInterstitialAd.ZUInterstitialAdListener showListener =
                            ((InterstitialAdImpl) listener).showListener;
                    if (showListener != null) {
                        showListener.onInterstitialAdShow(info);
                    }
                }
            }

            @Override
            public void onFullVideoAdShowFail(AdError adError) {
                // Show failures from the network and video errors both go to onShowError; a video
                // error uses code -1.
                GroMoreInterstitialAd.this.onShowError(GroMoreInterstitialAd.this,
                        adError.code,
                        adError.message);
            }

            @Override
            public void onFullVideoAdClick() {
                InterstitialListener listener = GroMoreInterstitialAd.this
                        .listener;
                if (listener != null) {
                    InterstitialAdImpl interstitialAdImpl = (InterstitialAdImpl) listener;
                }
            }

            @Override
            public void onFullVideoAdClosed() {
                GroMoreInterstitialAd.this.onClosed(GroMoreInterstitialAd.this);
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onVideoError() {
                GroMoreInterstitialAd.this.onShowError(GroMoreInterstitialAd.this
                        , -1, "显示失败");
            }

            @Override
            public void onSkippedVideo() {
            }
        };
        // The activity's current orientation value is read once here and passed to the slot
        // unchanged, so a later rotation does not update it.
        int oriental = activity.getResources()
                .getConfiguration().orientation;
        // Default per-network options from GMAdOptionUtil are attached, and the user id comes from
        // the slot.
        this.fullVideoSlot = new GMAdSlotFullVideo.Builder()
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setUserID(slot.getUserId())
                .setOrientation(oriental)
                .build();
    }
}
