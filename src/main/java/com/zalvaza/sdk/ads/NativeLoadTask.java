/*
 * Rebuilds the native-ad waterfall on the UI thread. It empties owner.adapters, validates that the
 * slot's placement config exists and is of native type (otherwise error 40001), and orders entries
 * by descending ecpm. It creates a GroMore or TopOn adapter for each entry that has a unit id and
 * whose network SDK reports itself available. It then hands off to owner.startLoading, which
 * reports 40002 when the list ended up empty.
 */
package com.zalvaza.sdk.ads;

import android.text.TextUtils;

import com.zalvaza.sdk.config.AdNetworkItem;
import com.zalvaza.sdk.config.AdPlacementConfig;
import com.zalvaza.sdk.config.AdType;
import com.zalvaza.sdk.config.AdUnion;
import com.zalvaza.sdk.gromore.GroMoreChecker;
import com.zalvaza.sdk.gromore.GroMoreNativeAd;
import com.zalvaza.sdk.nativead.NativeAdBase;
import com.zalvaza.sdk.topon.TopOnNativeAd;
import com.zalvaza.sdk.topon.TopOnSdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class NativeLoadTask implements Runnable {
    public final NativeAdImpl owner;

    public NativeLoadTask(NativeAdImpl owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Clearing first makes each run replace the layer list instead of appending to it.
        owner.adapters.clear();

        AdPlacementConfig config = AdSdkImpl.getInstance().getPlacementConfig(owner.adSlot.getAdUnitId());
        if (null == config || AdType.NATIVE.getType() != config.adType) {
            owner.notifyLoadError(40001, String.format(Locale.getDefault(),
                    "请检查代码位类型,代码位id=%s", owner.adSlot.getAdUnitId()));
            return;
        }

        ArrayList<AdNetworkItem> items = config.ads;

        // Sorts the config's own list in place, highest ecpm first, so the best-paying entry
        // becomes layer 0.
        Collections.sort(items, new Comparator<AdNetworkItem>() {
            @Override
            public int compare(AdNetworkItem lhs, AdNetworkItem rhs) {
                return Double.compare(rhs.ecpm, lhs.ecpm);
            }
        });

        for (AdNetworkItem item : items) {
            if (TextUtils.isEmpty(item.adUnitId)) {
                continue;
            }

            NativeAdBase adBase = null;

            if (AdUnion.GroMore.getType() == item.adUnion) {
                // A GroMore entry is skipped when that SDK is unavailable, so the list can come
                // out shorter than config.ads.
                if (!GroMoreChecker.getInstance().isAvailable()) {
                    continue;
                }
                adBase = new GroMoreNativeAd(owner.activity, item.adUnitId, owner.adSlot, owner);
            } else if (AdUnion.TopOn.getType() == item.adUnion) {
                // The same availability rule applies to TopOn entries.
                if (!TopOnSdk.getInstance().isAvailable()) {
                    continue;
                }
                adBase = new TopOnNativeAd(owner.activity, item.adUnitId, owner.adSlot, owner);
            }

            // Entries of any other union leave adBase null and are dropped.
            if (null == adBase) {
                continue;
            }

            owner.adapters.add(adBase);
        }

        owner.startLoading();
    }
}
