/*
 * Runs on the UI thread once ad settings are ready. It looks up the slot's placement and checks
 * that it is a banner, then orders its network items by ecpm, highest first. It adds one adapter
 * for each GroMore or TopOn item whose network is available, then starts the owner's waterfall.
 */
package com.zalvaza.sdk.ads;

import android.text.TextUtils;

import com.zalvaza.sdk.banner.BannerAd;
import com.zalvaza.sdk.config.AdNetworkItem;
import com.zalvaza.sdk.config.AdPlacementConfig;
import com.zalvaza.sdk.config.AdType;
import com.zalvaza.sdk.config.AdUnion;
import com.zalvaza.sdk.gromore.GroMoreBannerAd;
import com.zalvaza.sdk.gromore.GroMoreChecker;
import com.zalvaza.sdk.topon.TopOnBannerAd;
import com.zalvaza.sdk.topon.TopOnSdk;

import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

/**
 * Rebuilds the banner layers from the placement config on the UI thread, highest ecpm first, then
 * starts the waterfall.
 */
public class BannerStartTask implements Runnable {
    public final BannerAdImpl owner;

    public BannerStartTask(BannerAdImpl owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Cleared first so that a rerun does not duplicate layers.
        owner.adapters.clear();

        AdPlacementConfig config = AdSdkImpl.getInstance().getPlacementConfig(owner.adSlot.getAdUnitId());
        // A missing placement or a non-banner type fails with 40001 and builds nothing.
        if (null == config || AdType.BANNER.getType() != config.adType) {
            owner.notifyLoadError(40001, String.format(Locale.getDefault(),
                    "请检查代码位类型,代码位id=%s", owner.adSlot.getAdUnitId()));
            return;
        }

        // This sorts config.ads in place, so the stored placement keeps the new order. Comparing
        // rhs to lhs gives descending ecpm: 50, 120, 80 becomes 120, 80, 50.
        Collections.sort(config.ads, new Comparator<AdNetworkItem>() {
            @Override
            public int compare(AdNetworkItem lhs, AdNetworkItem rhs) {
                return Double.compare(rhs.ecpm, lhs.ecpm);
            }
        });

        for (AdNetworkItem item : config.ads) {
            // Items with an empty unit id, or whose network is neither GroMore nor TopOn or is
            // unavailable, are dropped. If none remain, startLoading reports 40002.
            if (TextUtils.isEmpty(item.adUnitId)) {
                continue;
            }
            if (AdUnion.GroMore.getType() == item.adUnion && GroMoreChecker.getInstance().isAvailable()) {
                owner.adapters.add(new GroMoreBannerAd(owner.activity, item.adUnitId, owner.adSlot, owner));
            } else if (AdUnion.TopOn.getType() == item.adUnion && TopOnSdk.getInstance().isAvailable()) {
                owner.adapters.add(new TopOnBannerAd(owner.activity, item.adUnitId, owner.adSlot, owner));
            }
        }

        owner.startLoading();
    }
}
