/*
 * Loads TopOn native ads and puts the ad's media view into the SDK's container. createContainer,
 * called from the constructor, builds the ATNative loader, whose callbacks report the load result
 * through onAdLoaded or onAdFailed. Each load() sends the slot size as local extras and makes a
 * new request; there is no loaded check. showContainer makes the container visible and, if an ad
 * is cached, attaches event and dislike listeners, renders through a renderer that replaces the
 * container's contents with the ad's media view, and prepares the view. The show event is sent
 * when video starts, not on impression.
 */
package com.zalvaza.sdk.topon;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.zalvaza.ad.ZUAdSlot;
import com.zalvaza.ad.ZUNativeAd;
import com.zalvaza.sdk.ads.NativeAdImpl;
import com.zalvaza.sdk.config.AdUnion;
import com.zalvaza.sdk.info.SdkAdInfo;
import com.zalvaza.sdk.nativead.NativeAdBase;
import com.zalvaza.sdk.nativead.NativeAdListener;

import java.util.HashMap;
import java.util.Map;

/**
 * TopOn -- 原生广告
 */
public class TopOnNativeAd extends NativeAdBase {

    /**
     * Created in createContainer; load() and showContainer both use it.
     */
    public ATNative nativeLoader;

    public TopOnNativeAd(Activity activity, String adId, ZUAdSlot slot, NativeAdListener listener) {
        super(activity, adId, slot, listener);
        createContainer();
    }

    @Override
    public AdUnion getAdUnion() {
        return AdUnion.TopOn;
    }

    @Override
    public void load() {
        // Rebuilt on each request, so it takes the slot's size at that moment.
        Map<String, Object> localParams = new HashMap<>();
        localParams.put("key_width", slot.getWidth());
        localParams.put("key_height", slot.getHeight());
        nativeLoader.setLocalExtra(localParams);
        // Unlike the other ad types, this sends a new request even when an ad is already loaded.
        nativeLoader.makeAdRequest();
    }

    @Override
    public void createContainer() {
        // The base setup runs first so that container exists for showContainer and the callbacks.
        super.createContainer();

        adInfo = new SdkAdInfo();
        nativeLoader = new ATNative(activity, adId, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                onAdLoaded(TopOnNativeAd.this);
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                // The TopOn code and description are joined as "code_desc" under the fixed code
                // -1.
                onAdFailed(TopOnNativeAd.this, -1, adError.getCode() + "_" + adError.getDesc());
            }
        });
    }

    @Override
    public void showContainer() {
        // The container becomes visible before the null check, so it is shown even when no ad is
        // cached.
        container.setVisibility(View.VISIBLE);

        // Returns the cached ad, or null if none is available; on null nothing is rendered or
        // wired.
        NativeAd nativeAd = nativeLoader.getNativeAd();
        if (nativeAd != null) {
            // This view is passed to renderAdView and prepare; only the media view from the
            // renderer is put into the container.
            final ATNativeAdView adView = new ATNativeAdView(activity);
            nativeAd.setNativeEventListener(new ATNativeEventListener() {
                @Override
                public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {

                }

                @Override
                public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                    // clicks are not reported to the listener
                    if (listener != null) {
                        NativeAdImpl nativeAdImpl = (NativeAdImpl) listener;
                    }
                }

                @Override
                public void onAdVideoStart(ATNativeAdView atNativeAdView) {
                    // The show is reported when video playback starts; onAdImpressed above does
                    // nothing.
                    if (listener != null) {
                        ZUNativeAd.ZUNativeAdListener adListener = ((NativeAdImpl) listener).showListener;
                        if (adListener != null) {
                            adListener.onNativeAdShow(adInfo);
                        }
                    }
                }

                @Override
                public void onAdVideoEnd(ATNativeAdView atNativeAdView) {

                }

                @Override
                public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) {

                }
            });

            nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                @Override
                public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                    // The close button empties the container and clears loaded.
                    container.removeAllViews();
                    loaded = false;
                }
            });

            nativeAd.renderAdView(adView, new ATNativeAdRenderer() {
                @Override
                public View createView(Context context, int i) {
                    // A plain placeholder view; the content comes from the media view added in
                    // renderAdView.
                    return new View(activity);
                }

                @Override
                public void renderAdView(View view, com.anythink.nativead.unitgroup.a_2 adData) {
                    // Emptied first so that only one media view is in the container at a time.
                    container.removeAllViews();

                    View mediaView = adData.getAdMediaView();
                    container.addView(mediaView);
                }
            });

            // Called after renderAdView, with the same adView.
            nativeAd.prepare(adView);
        }
    }
}
