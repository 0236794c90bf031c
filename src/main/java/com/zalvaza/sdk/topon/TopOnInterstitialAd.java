/*
 * Adapts a TopOn ATInterstitial to the SDK's InterstitialAd. The constructor creates one
 * ATInterstitial with one listener, and it is reused for every load. load() requests unless an ad
 * is already loaded, and show() plays the ad only if TopOn reports it ready. The callbacks map
 * load to onAdLoaded, failure to InterstitialAdImpl.onAdLoadFailed with code -1 and a "code_desc"
 * message, show to showListener with eCPM scaled by 100, close to onClosed, and video errors to
 * onShowError.
 */
package com.zalvaza.sdk.topon;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.zalvaza.ad.ZUAdSlot;
import com.zalvaza.ad.ZUInterstitialAd;
import com.zalvaza.sdk.ads.InterstitialAdImpl;
import com.zalvaza.sdk.config.AdUnion;
import com.zalvaza.sdk.info.SdkAdInfo;
import com.zalvaza.sdk.interstitial.InterstitialAd;
import com.zalvaza.sdk.interstitial.InterstitialListener;

/**
 * TopOn -- 插屏广告
 */
public class TopOnInterstitialAd extends InterstitialAd {

    /**
     * A single instance for the life of this object; each load() reuses it.
     */
    public ATInterstitial interstitialAd;

    public TopOnInterstitialAd(Activity activity, String adId, ZUAdSlot slot, InterstitialListener listener) {
        super(activity, adId, slot, listener);
        // Must run before any load() or show(), since both use interstitialAd.
        setupInterstitial();
    }

    @Override
    public AdUnion getAdUnion() {
        return AdUnion.TopOn;
    }

    @Override
    public void load() {
        // A loaded, unshown ad is reported again without a new request.
        if (loaded) {
            onAdLoaded(this);
            return;
        }

        interstitialAd.load();
    }

    /**
     * Shows the cached ad when it is ready. It clears loaded first, so the
     * next load() requests a new one.
     */
    @Override
    public void show(String options) {
        loaded = false;

        // An ad that is not ready is reported with code -1, through the same onShowError path as
        // video errors.
        if (interstitialAd.isAdReady()) {
            interstitialAd.show(activity);
        } else {
            onShowError(this, -1, "缓存的广告已过期");
        }
    }

    /**
     * Called once from the constructor; calling it again would replace the loader and its
     * listener.
     */
    public void setupInterstitial() {
        adInfo = new SdkAdInfo();
        interstitialAd = new ATInterstitial(activity, adId);
        interstitialAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                onAdLoaded(TopOnInterstitialAd.this);
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                // E.g. code 2001 with description "x" gives "2001_x", sent with the fixed code -1;
                // loaded is cleared so the next load() retries.
                String error = adError.getCode() + "_" + adError.getDesc();
                loaded = false;
                if (listener != null) {
                    ((InterstitialAdImpl) listener).onAdLoadFailed(TopOnInterstitialAd.this, -1, error);
                }
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                // clicks are not reported to the listener
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                // eCPM times 100, truncated: 0.556 becomes 55.
                adInfo.ecpm = (int) (atAdInfo.getEcpm() * 100);
                if (listener != null) {
                    ZUInterstitialAd.ZUInterstitialAdListener adListener = ((InterstitialAdImpl) listener).showListener;
                    if (adListener != null) {
                        adListener.onInterstitialAdShow(adInfo);
                    }
                }
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                // The close is passed to the base onClosed.
                onClosed(TopOnInterstitialAd.this);
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                // A video error after show is reported as a show error, with the code folded into
                // the message.
                onShowError(TopOnInterstitialAd.this, -1, adError.getCode() + "_" + adError.getDesc());
            }
        });
    }
}
