/*
 * Wraps a TopOn ATBannerView in the SDK's BannerAd container. The constructor calls
 * attachToActivity, which creates the view at the slot size, installs its listener and adds it to
 * the container. load() puts the view back if a close removed it, then asks it to load. Success
 * goes to notifyLoaded and failure to BannerAdImpl. Show events carry eCPM scaled by 100. Close
 * empties the container and clears loaded, so the next load() re-adds the view and requests a new
 * banner.
 */
package com.zalvaza.sdk.topon;

import android.app.Activity;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.zalvaza.ad.ZUAdSlot;
import com.zalvaza.ad.ZUBannerAd;
import com.zalvaza.sdk.ads.BannerAdImpl;
import com.zalvaza.sdk.banner.BannerAd;
import com.zalvaza.sdk.banner.BannerListener;
import com.zalvaza.sdk.config.AdUnion;
import com.zalvaza.sdk.info.SdkAdInfo;

/**
 * TopOn -- 横幅广告
 */
public class TopOnBannerAd extends BannerAd {

    /**
     * Created once and kept across closes; load() re-attaches it when needed.
     */
    public ATBannerView bannerView;

    public TopOnBannerAd(Activity activity, String adId, ZUAdSlot slot, BannerListener listener) {
        super(activity, adId, slot, listener);
        attachToActivity();
    }

    @Override
    public AdUnion getAdUnion() {
        return AdUnion.TopOn;
    }

    @Override
    public void load() {
        // A loaded banner is re-reported without a new request; onBannerClose or a failure clears
        // loaded.
        if (loaded) {
            notifyLoaded(this);
            return;
        }

        // A close took the view out of the container; it goes back in for the fresh banner.
        if (bannerView.getParent() == null) {
            container.addView(bannerView);
        }
        bannerView.loadAd();
    }

    @Override
    public void attachToActivity() {
        // The base setup must run first because container is used at the end of this method.
        super.attachToActivity();

        adInfo = new SdkAdInfo();
        bannerView = new ATBannerView(activity);
        bannerView.setPlacementId(adId);

        // The slot's width and height are passed straight to the layout params.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                slot.getWidth(), slot.getHeight());
        bannerView.setLayoutParams(layoutParams);
        bannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                notifyLoaded(TopOnBannerAd.this);
            }

            @Override
            public void onBannerFailed(AdError adError) {
                // The code and description are joined, e.g. code 2001 with description "x" gives
                // "2001_x", and sent with the fixed code -1.
                String error = adError.getCode() + "_" + adError.getDesc();
                loaded = false;
                if (listener != null) {
                    ((BannerAdImpl) listener).onAdLoadFailed(TopOnBannerAd.this, -1, error);
                }
            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {
                // clicks are not reported to the listener
                if (listener != null) {
                    BannerAdImpl bannerAdImpl = (BannerAdImpl) listener;
                }
            }

            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {
                // eCPM is multiplied by 100 and truncated, e.g. 1.234 becomes 123.
                adInfo.ecpm = (int) (atAdInfo.getEcpm() * 100);
                if (listener != null) {
                    ZUBannerAd.ZUBannerAdListener adListener = ((BannerAdImpl) listener).showListener;
                    if (adListener != null) {
                        adListener.onBannerAdShow(adInfo);
                    }
                }
            }

            @Override
            public void onBannerClose(ATAdInfo atAdInfo) {
                // Removing the view gives it a null parent, which load() checks to re-add it.
                container.removeAllViews();
                loaded = false;
            }

            // Auto-refresh success and failure are not forwarded.
            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
            }
        });

        // The first add; the view now has a parent, so the first load() does not add it again.
        container.addView(bannerView);
    }
}
