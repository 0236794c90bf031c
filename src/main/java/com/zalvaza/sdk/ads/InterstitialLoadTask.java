/*
 * Builds the interstitial waterfall on the UI thread. It looks up the slot's placement config and
 * rejects it with 40001 when the config is missing or is not of interstitial type. It then orders
 * the network entries by descending ecpm and appends one adapter per usable entry to
 * owner.adapters. Finally it calls owner.startLoading, which reports 40002 when no adapter was
 * created.
 */
package com.zalvaza.sdk.ads;

import android.text.TextUtils;

import com.zalvaza.sdk.config.AdNetworkItem;
import com.zalvaza.sdk.config.AdPlacementConfig;
import com.zalvaza.sdk.config.AdType;
import com.zalvaza.sdk.config.AdUnion;
import com.zalvaza.sdk.gromore.GroMoreInterstitialAd;
import com.zalvaza.sdk.interstitial.InterstitialAd;
import com.zalvaza.sdk.topon.TopOnInterstitialAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class InterstitialLoadTask implements Runnable {
    public final InterstitialAdImpl owner;

    public InterstitialLoadTask(InterstitialAdImpl owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AdPlacementConfig config = AdSdkImpl.getInstance().getPlacementConfig(owner.adSlot.getAdUnitId());
        if (null == config || AdType.INTERSTITIAL.getType() != config.adType) {
            owner.notifyLoadError(40001, String.format(Locale.getDefault(),
                    "请检查代码位类型,代码位id=%s", owner.adSlot.getAdUnitId()));
            return;
        }

        ArrayList<AdNetworkItem> items = config.ads;

        // Sorts config.ads in place with the highest ecpm first; for example, 3.5, 1.2, 8.0
        // becomes 8.0, 3.5, 1.2, so layer 0 is the best-paying entry.
        Collections.sort(items, new Comparator<AdNetworkItem>() {
            @Override
            public int compare(AdNetworkItem lhs, AdNetworkItem rhs) {
                return Double.compare(rhs.ecpm, lhs.ecpm);
            }
        });

        for (AdNetworkItem item : items) {
            // Entries without a unit id cannot be requested and get no layer.
            if (TextUtils.isEmpty(item.adUnitId)) {
                continue;
            }

            InterstitialAd interstitialAd = null;

            if (AdUnion.GroMore.getType() == item.adUnion) {
                interstitialAd = new GroMoreInterstitialAd(owner.activity, item.adUnitId, owner.adSlot, owner);
            } else if (AdUnion.TopOn.getType() == item.adUnion) {
                interstitialAd = new TopOnInterstitialAd(owner.activity, item.adUnitId, owner.adSlot, owner);
            }

            // Entries whose union is neither GroMore nor TopOn leave the adapter null and are
            // skipped.
            if (null == interstitialAd) {
                continue;
            }

            // The owner is passed as the listener, so this adapter's results reach
            // owner.onAdLoaded or owner.onAdLoadFailed.
            owner.adapters.add(interstitialAd);
        }

        owner.startLoading();
    }
}
