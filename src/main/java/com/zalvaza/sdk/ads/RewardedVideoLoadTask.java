/*
 * Builds the rewarded-video waterfall for the shared loader and then starts it. It reads the
 * placement config for the slot and copies its callback template and strategy onto the loader. It
 * sorts the network entries by descending ecpm and wraps each usable GroMore or TopOn entry in an
 * adapter. It then hands control to the loader's startLoading.
 */
package com.zalvaza.sdk.ads;

import android.text.TextUtils;

import com.zalvaza.ad.ZURewardedVideoAd;
import com.zalvaza.sdk.config.AdNetworkItem;
import com.zalvaza.sdk.config.AdPlacementConfig;
import com.zalvaza.sdk.config.AdType;
import com.zalvaza.sdk.config.AdUnion;
import com.zalvaza.sdk.gromore.GroMoreChecker;
import com.zalvaza.sdk.gromore.GroMoreRewardAd;
import com.zalvaza.sdk.rewardvideo.RewardedVideoAdBase;
import com.zalvaza.sdk.topon.TopOnRewardVideo;
import com.zalvaza.sdk.topon.TopOnSdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * 激励视频加载
 */
public class RewardedVideoLoadTask implements Runnable {


    /**
     * Shared with every adapter created here: each adapter gets this loader as its callback
     * target, and the task writes trackUrlTemplate, unionOrder and adapters on it.
     */
    public final RewardedVideoAdImpl loader;

    public RewardedVideoLoadTask(RewardedVideoAdImpl loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        //加载广告
        AdPlacementConfig config = AdSdkImpl.getInstance().getPlacementConfig(loader.adSlot.getAdUnitId());
        // A missing config, or one for another ad type, fails with 40001 and clears loading; no
        // adapters are added.
        if (config == null || AdType.REWARDED_VIDEO.getType() != config.adType) {
            String errMsg = String.format(Locale.getDefault(), "请检查代码位类型,代码位id=%s", loader.adSlot.getAdUnitId());
            loader.loading = false;
            ZURewardedVideoAd.ZURewardedVideoAdLoadListener listener = loader.loadListener;
            if (listener != null) {
                listener.onRewardedVideoAdLoadError(40001, errMsg);
            }
            return;
        }
        //填充广告
        loader.trackUrlTemplate = config.callback;
        loader.unionOrder = config.adStrategy;
        //排序
        ArrayList<AdNetworkItem> adList = config.ads;
        // Sorts config.ads in place, so the stored config keeps the new order; for example ecpm
        // 30, 50, 10 becomes 50, 30, 10, and equal ecpm values keep their relative order because
        // Collections.sort is stable.
        Collections.sort(adList, new java.util.Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                AdNetworkItem item1 = (AdNetworkItem) o1;
                AdNetworkItem item2 = (AdNetworkItem) o2;
                return Double.compare(item2.ecpm, item1.ecpm);
            }
        });
        // Entries with an empty unit id, or whose network SDK reports unavailable, are skipped;
        // unions other than GroMore and TopOn leave loaderInner null and are dropped too.
        for (AdNetworkItem item : adList) {
            if (TextUtils.isEmpty(item.adUnitId)) continue;
            RewardedVideoAdBase loaderInner = null;
            if (AdUnion.GroMore.getType() == item.adUnion) {
                if (!GroMoreChecker.getInstance().isAvailable()) continue;
                loaderInner = new GroMoreRewardAd(loader.activity, item.adUnitId, loader.adSlot, loader);
            } else if (AdUnion.TopOn.getType() == item.adUnion) {
                if (!TopOnSdk.getInstance().isAvailable()) continue;
                loaderInner = new TopOnRewardVideo(loader.activity, item.adUnitId, loader.adSlot, loader);
            }
            if (loaderInner != null) {
                loader.adapters.add(loaderInner);
            }
        }
        //开始加载广告
        loader.startLoading();
    }
}
