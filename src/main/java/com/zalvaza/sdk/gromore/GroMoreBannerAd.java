/*
 * Adapts a GroMore banner to the SDK's BannerAd contract. The constructor calls attachToActivity,
 * which builds the event listener and the banner slot that load uses later, so both exist before
 * load runs. load either reports an already loaded ad again or requests a new GMBannerAd, and on
 * success puts its view into the inherited container; show only makes that container visible. The
 * loaded flag is cleared on load failure and when the ad closes, so the next load requests a fresh
 * ad.
 */
package com.zalvaza.sdk.gromore;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.zalvaza.ad.ZUAdSlot;
import com.zalvaza.ad.ZUBannerAd;
import com.zalvaza.sdk.ads.BannerAdImpl;
import com.zalvaza.sdk.banner.BannerAd;
import com.zalvaza.sdk.banner.BannerListener;
import com.zalvaza.sdk.config.AdUnion;
import com.zalvaza.sdk.info.SdkAdInfo;

public class GroMoreBannerAd extends BannerAd {

    public GMBannerAd bannerAd;
    public GMAdSlotBanner bannerSlot;
    public GMBannerAdListener bannerListener;


    public GroMoreBannerAd(Activity activity, String adId, ZUAdSlot zalvazaAdSlot,
                           BannerListener BannerListener) {
        super(activity, adId, zalvazaAdSlot, BannerListener);
        attachToActivity();
    }

    /**
     * Writes loaded on the given ad and returns the same value; the listener built in
     * attachToActivity uses it when the ad closes.
     */
    public static boolean setLoaded(GroMoreBannerAd ad, boolean loaded) {
        ad.loaded = loaded;
        return loaded;
    }


    @Override
    public AdUnion getAdUnion() {
        return AdUnion.GroMore;
    }

    @Override
    public void load() {

        // A banner that is already loaded is reported again instead of being requested a second
        // time.
        if (loaded) {
            notifyLoaded(this);
            return;
        }
        // 创建广告实例（activity为Activity上下文）
        bannerAd = new GMBannerAd(activity, adId);
        // 设置广告事件监听器
        bannerAd.setAdBannerListener(this.bannerListener);
        // 加载广告（bannerSlot为预定义的广告位配置）
        bannerAd.loadAd(bannerSlot, new GMBannerAdLoadCallback() {
            @Override
            public void onAdLoaded() {
                notifyLoaded(GroMoreBannerAd.this);
                // Old banner views are removed before the new one is added, so the container holds
                // only the latest banner, sized to fill it.
                container.removeAllViews();
                // 广告加载成功回调，此时可获取广告信息但未展示
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                );
                View bannerView =  bannerAd.getBannerView();
                container.addView(bannerView, params);
            }

            @Override
            public void onAdFailedToLoad(AdError adError) {
                // 广告加载失败回调，adError包含错误码及信息
                GroMoreBannerAd.this.loaded = false;
                // A non-null listener must be a BannerAdImpl, or the cast throws.
                BannerListener listener = GroMoreBannerAd.this.listener;
                if (listener != null) {
                    ((BannerAdImpl) listener).onAdLoadFailed(GroMoreBannerAd.this,
                            adError.code, adError.message);
                }
            }
        });
    }


    @Override
    public void attachToActivity() {
        super.attachToActivity();
        this.adInfo = new SdkAdInfo();
        bannerListener = new GMBannerAdListener() {
            @Override
            public void onAdShow() {
                // The pre-eCPM string is parsed as a double and truncated toward zero, so "12.9"
                // becomes 12; a non-numeric string makes parseDouble throw.
                GroMoreBannerAd.this.adInfo.ecpm = (int)Double.parseDouble(bannerAd.getPreEcpm());
                SdkAdInfo info = GroMoreBannerAd.this.adInfo;
                if (listener != null) {
                    ZUBannerAd.ZUBannerAdListener showListener = ((BannerAdImpl) listener).showListener;
                    if (showListener != null) {
                        showListener.onBannerAdShow(info);
                    }
                }
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                // Clearing loaded means the next load call requests a new ad rather than reporting
                // this one again.
                setLoaded(GroMoreBannerAd.this, false);
                container.removeAllViews();
            }

            @Override
            public void onAdShowFail(AdError adError) {
                // 广告展示失败回调，adError包含错误信息
                BannerListener listener = GroMoreBannerAd.this.listener;
                if (listener != null) {
                    ZUBannerAd.ZUBannerAdListener showListener = ((BannerAdImpl) listener).showListener;
                    if (showListener != null) {
                        showListener.onBannerAdShowError(adError.code, adError.message);
                    }
                }
            }

            @Override
            public void onAdClicked() {
                BannerListener listener = GroMoreBannerAd.this.listener;
                if (listener != null) {
                    BannerAdImpl bannerAdImpl = (BannerAdImpl) listener;
                }
            }

            @Override
            public void onAdLeftApplication() {
            }
        };

        // Width and height come from the slot as given, and the slot's intervals value becomes the
        // refresh time.
        this.bannerSlot = new GMAdSlotBanner.Builder()
                .setBannerSize(6)
                .setImageAdSize(slot.getWidth(), slot.getHeight())
                .setRefreshTime(slot.getIntervals())
                .build();
    }


    @Override
    public void show() {
        // The banner view is added during load, so this only reveals it.
        container.setVisibility(View.VISIBLE);
    }


}
