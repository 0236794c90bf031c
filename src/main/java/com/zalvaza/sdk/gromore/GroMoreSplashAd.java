/*
 * Adapts a GroMore splash ad to SplashAdBase. The constructor calls createContainer, which builds
 * the base container, then one listener and one slot: a 1080x1920 image size, preload on, sound
 * on, and the timeout taken from ZUAdSlot. Each uncached load() creates a new GMSplashAd and
 * reports the outcome through the base onAdLoaded or onAdFailed. show() renders into the
 * container. Load failure, timeout, dismiss and skip all empty the container; the last two then
 * report the ad as closed.
 */
package com.zalvaza.sdk.gromore;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.zalvaza.ad.ZUAdSlot;
import com.zalvaza.ad.ZUSplashAd;
import com.zalvaza.sdk.ads.SplashAdImpl;
import com.zalvaza.sdk.config.AdUnion;
import com.zalvaza.sdk.info.SdkAdInfo;
import com.zalvaza.sdk.splash.SplashAdBase;
import com.zalvaza.sdk.splash.SplashAdListener;

// 穿山甲SDK -- 开屏广告
public class GroMoreSplashAd extends SplashAdBase {

    /**
     * Built in createContainer and reused by every load().
     */
    public GMAdSlotSplash adSlot;

    /**
     * Replaced on each uncached load() and null until the first one; show() uses the latest
     * instance.
     */
    public GMSplashAd splashAd;

    /**
     * One listener shared by every GMSplashAd this object creates.
     */
    public GMSplashAdListener splashAdListener;

    public GroMoreSplashAd(Activity activity, String adId, ZUAdSlot slot, SplashAdListener listener) {
        super(activity, adId, slot, listener);
        // createContainer is overridden below; the constructor's call runs the base setup first,
        // then the GroMore setup.
        createContainer();
    }

    @Override
    public AdUnion getAdUnion() {
        return AdUnion.GroMore;
    }

    @Override
    public void load() {
        // A loaded, unshown ad is reported again without a new request.
        if (loaded) {
            onAdLoaded(this);
            return;
        }

        splashAd = new GMSplashAd(activity, adId);
        // Set before loadAd so that show and dismiss events from this instance are delivered.
        splashAd.setAdSplashListener(splashAdListener);
        splashAd.loadAd(adSlot, new GMSplashAdLoadCallback() {
            @Override
            public void onSplashAdLoadSuccess() {
                onAdLoaded(GroMoreSplashAd.this);
            }

            @Override
            public void onSplashAdLoadFail(AdError adError) {
                container.removeAllViews();
                onAdFailed(GroMoreSplashAd.this, adError.code, adError.message);
            }

            @Override
            public void onAdLoadTimeout() {
                container.removeAllViews();
                // A timeout is reported with the fixed code -400, since there is no AdError to
                // take a code from.
                onAdFailed(GroMoreSplashAd.this, -400, "加载超时");
            }
        });
    }

    @Override
    public void createContainer() {
        // Must come first: the callbacks below use container.
        super.createContainer();

        adInfo = new SdkAdInfo();
        splashAdListener = new GMSplashAdListener() {
            @Override
            public void onAdShow() {
                // The decimal string is truncated to an int, so "8.5" becomes 8. Only ecpm is
                // filled here, not adUnitId.
                adInfo.ecpm = (int) Double.parseDouble(splashAd.getPreEcpm());
                if (listener != null) {
                    ZUSplashAd.ZUSplashAdListener adListener = ((SplashAdImpl) listener).showListener;
                    if (adListener != null) {
                        adListener.onSplashAdShow(adInfo);
                    }
                }
            }

            @Override
            public void onAdShowFail(AdError adError) {
                if (listener != null) {
                    ((SplashAdImpl) listener).reportShowError(adError.code, adError.message);
                }
            }

            @Override
            public void onAdDismiss() {
                // Dismiss and skip end the same way: the container is emptied, then onAdClosed is
                // called.
                container.removeAllViews();
                onAdClosed(GroMoreSplashAd.this);
            }

            @Override
            public void onAdClicked() {
                // clicks are not reported to the listener
                if (listener != null) {
                    SplashAdImpl splashAdImpl = (SplashAdImpl) listener;
                }
            }

            @Override
            public void onAdSkip() {
                container.removeAllViews();
                onAdClosed(GroMoreSplashAd.this);
            }
        };

        adSlot = new GMAdSlotSplash.Builder()
                .setImageAdSize(1080, 1920)
                .setSplashPreLoad(true)
                .setMuted(false)
                .setTimeOut(slot.getTimeout())
                .build();
    }

    @Override
    public void show() {
        // Clearing loaded before showing makes the next load() request a new ad.
        loaded = false;
        splashAd.showAd(container);
    }
}
