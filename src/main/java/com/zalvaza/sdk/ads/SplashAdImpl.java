/*
 * Loads a splash ad through a waterfall of network adapters, tried from highest ecpm down.
 * requestAds builds adList on the UI thread from the placement config, and onAdsPrepared starts
 * loading at index 0. Each adapter reports back through onLoadError, which moves to currentIndex +
 * 1, or through onLoadSuccess, which stores loadedAd and notifies loadListener. load may defer the
 * request until the "ZS_AD_LOAD" event state becomes 1. show works only after a success and while
 * the stored adapter's loaded flag is true.
 */
package com.zalvaza.sdk.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.zalvaza.ad.ZUAdSlot;
import com.zalvaza.ad.ZUSplashAd;
import com.zalvaza.sdk.adbase.BaseAdController;
import com.zalvaza.sdk.config.AdNetworkItem;
import com.zalvaza.sdk.config.AdPlacementConfig;
import com.zalvaza.sdk.config.AdType;
import com.zalvaza.sdk.config.AdUnion;
import com.zalvaza.sdk.event.EventBus;
import com.zalvaza.sdk.gromore.GroMoreChecker;
import com.zalvaza.sdk.gromore.GroMoreSplashAd;
import com.zalvaza.sdk.splash.SplashAdBase;
import com.zalvaza.sdk.splash.SplashAdListener;
import com.zalvaza.sdk.topon.TopOnSdk;
import com.zalvaza.sdk.topon.TopOnSplash;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class SplashAdImpl extends ZUSplashAd implements SplashAdListener {

    public final Activity activity;
    public final ZUAdSlot adSlot;
    /**
     * Ordered by descending ecpm; the index into it is the waterfall position.
     */
    public final ArrayList<SplashAdBase> adList = new ArrayList<>();
    public ZUSplashAdListener showListener;
    public EventBus.Listener loadCallback;
    /**
     * Index of the adapter currently loading; onLoadError relies on it to choose the next one.
     */
    public int currentIndex;
    public ZUSplashAdLoadListener loadListener;
    /**
     * Set by onLoadSuccess and read by show; it stays null until some adapter succeeds.
     */
    public SplashAdBase loadedAd;

    public SplashAdImpl(Activity activity, ZUAdSlot adSlot) {
        this.activity = activity;
        this.adSlot = adSlot;
    }

    /**
     * Clearing first means a repeated request rebuilds the list instead of appending duplicate
     * adapters.
     */
    public final void requestAds() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //清空当前所有广告
                adList.clear();
                //加载广告
                AdPlacementConfig config = AdSdkImpl.getInstance().getPlacementConfig(adSlot.getAdUnitId());
                // A missing config, or one whose type is not splash, reports 40001 and leaves
                // adList empty.
                if (config == null || AdType.SPLASH.getType() != config.adType) {
                    reportLoadError(40001,
                            String.format(Locale.getDefault(), "请检查代码位类型,代码位id=%s", adSlot.getAdUnitId()));
                    return;
                }
                //排序
                ArrayList<AdNetworkItem> adList_ = config.ads;
                // Sorts the config's own list in place, highest ecpm first; for example 30, 50, 10
                // becomes 50, 30, 10.
                Collections.sort(adList_, new java.util.Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        AdNetworkItem item1 = (AdNetworkItem) o1;
                        AdNetworkItem item2 = (AdNetworkItem) o2;
                        return Double.compare(item2.ecpm, item1.ecpm);
                    }
                });
                // Only GroMore and TopOn entries with a non-empty unit id and an available SDK
                // become adapters; all other entries are skipped.
                for (AdNetworkItem item : adList_) {
                    if (TextUtils.isEmpty(item.adUnitId)) continue;
                    SplashAdBase loaderInner = null;
                    if (AdUnion.GroMore.getType() == item.adUnion) {
                        if (!GroMoreChecker.getInstance().isAvailable()) continue;
                        loaderInner = new GroMoreSplashAd(activity, item.adUnitId, adSlot, SplashAdImpl.this);
                    } else if (AdUnion.TopOn.getType() == item.adUnion) {
                        if (!TopOnSdk.getInstance().isAvailable()) continue;
                        loaderInner = new TopOnSplash(activity, item.adUnitId, adSlot, SplashAdImpl.this);
                    }
                    if (loaderInner != null) {
                        adList.add(loaderInner);
                    }
                }
                //开始加载广告
                onAdsPrepared();
            }
        });

    }

    /**
     * An empty list reports 40002; otherwise the waterfall restarts from the top.
     */
    public final void onAdsPrepared() {
        // 加载广告
        if (adList.size() == 0) {
            reportLoadError(40002, String.format(Locale.getDefault(), "请检查开屏广告代码位配置,代码位id=%s", adSlot.getAdUnitId()));
        } else {
            loadAdAt(0);
        }
    }


    /**
     * If adapters already exist, they are reused and loading restarts at index 0. Otherwise the
     * request runs now when the event state is 1 or a config already exists. If neither holds, a
     * listener waits for value 1.
     */
    @Override
    public void load(ZUSplashAdLoadListener listener) {
        this.loadListener = listener;
        if (adList.size() == 0) {
            if (1 == EventBus.getInstance().getState("ZS_AD_LOAD")) {
                // 加载开关已打开，直接请求
                requestAds();
            } else if (null != AdSdkImpl.getInstance().getPlacementConfig(adSlot.getAdUnitId())) {
                // 已有代码位配置，直接请求
                requestAds();
            } else {
                // 监听加载开关，打开后再请求
                loadCallback = new EventBus.Listener() {
                    @Override
                    public void onEvent(int value) {
                        if (1 == value) {
                            requestAds();
                            // The listener unregisters itself after its first value of 1, so the
                            // switch triggers one request at most.
                            EventBus.getInstance().removeListener("ZS_AD_LOAD", this);
                        }
                    }
                };
                EventBus.getInstance().register("ZS_AD_LOAD", loadCallback, false);
            }
        } else {
            onAdsPrepared();
        }
    }

    @Override
    public void show(ZUSplashAdListener listener) {
        this.showListener = listener;
        // Without a successful load there is nothing to show, so 41001 is reported.
        if (null == loadedAd) {
            reportShowError(41001, "请先加载开屏广告");
            return;
        }
        if (!loadedAd.loaded) {
            reportShowError(41002, "开屏广告已被展示");
        } else {
            // The adapter's show is posted to the UI thread, as requestAds is.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadedAd.show();
                }
            });
        }
    }


    /**
     * Being equal to the list size means every adapter failed; with 3 adapters, failures at 0, 1
     * and 2 lead to loadAdAt(3) and error 40003.
     */
    public final void loadAdAt(int idx) {
        AdSdkImpl.getInstance().logger.log("idx=%d", idx);
        if (idx == adList.size()) {
            // 已到达最后一个
            reportLoadError(40003, "所有层级已加载完毕，没有可填充的广告位");
        } else {
            // Recorded before load so that a failure callback advances from the right position.
            currentIndex = idx;
            SplashAdBase ad = adList.get(idx);
            ad.load();
        }
    }

    /**
     * Logs the error, then notifies only if a show listener was given.
     */
    public final void reportShowError(int code, String errMsg) {
        AdSdkImpl.getInstance().logger.log("code=%d,errMsg=%s", code, errMsg);
        if (null != showListener) {
            showListener.onSplashAdShowError(code, errMsg);
        }
    }

    /**
     * Unlike reportShowError, this does not log.
     */
    public final void reportLoadError(int code, String errMsg) {
        if (null != loadListener) {
            loadListener.onSplashAdLoadError(code, errMsg);
        }
    }

    @Override
    public void onLoadSuccess(BaseAdController controller) {
        // The cast assumes every controller reporting here is one of the SplashAdBase adapters
        // built in requestAds.
        loadedAd = (SplashAdBase) controller;
        if (null != loadListener) {
            loadListener.onSplashAdLoadSuccess();
        }
    }

    @Override
    public void onLoadError(BaseAdController controller, int errCode, String errMsg) {
        AdSdkImpl.getInstance().logger.log("adUnion=%s, adType=%s, adUnitId=%s, errCode=%d, errMsg=%s", controller.getAdUnion().getName(), controller.getAdType().getName(), controller.adId, errCode, errMsg);
        // A failure moves on to the next adapter in ecpm order.
        loadAdAt(currentIndex + 1);
    }
}
