/*
 * Adapts a GroMore native express ad to NativeAdBase. The constructor calls createContainer, which
 * adds the hidden container to the activity and builds the native slot from the slot's pixel size.
 * load requests one ad through GMUnifiedNativeAd, wires GroMoreNativeListener and, when offered,
 * GroMoreDislikeListener to the first result, renders it and reports success; the listener then
 * places the rendered view into the container. The static setters all write the same inherited
 * loaded flag.
 */
package com.zalvaza.sdk.gromore;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.zalvaza.ad.ZUAdSlot;
import com.zalvaza.sdk.config.AdUnion;
import com.zalvaza.sdk.info.SdkAdInfo;
import com.zalvaza.sdk.nativead.NativeAdBase;
import com.zalvaza.sdk.nativead.NativeAdListener;

import java.util.List;

public class GroMoreNativeAd extends NativeAdBase {

    public GMAdSlotNative nativeSlot;
    public GMNativeAd nativeAd;

    public GroMoreNativeAd(Activity activity, String adId, ZUAdSlot
            zalvazaAdSlot, NativeAdListener nativeAdListener) {
        super(activity, adId, zalvazaAdSlot, nativeAdListener);
        createContainer();
    }

    @Override
    public AdUnion getAdUnion() {
        return AdUnion.GroMore;
    }

    @Override
    public void load() {
        // 已经加载过直接回调
        if (loaded) {
            // A loaded ad is reported again without a new request.
            onAdLoaded(this);
            return;
        }
        // 步骤1:创建GMUnifiedNativeAd实例
        GMUnifiedNativeAd unifiedNativeAd = new GMUnifiedNativeAd(activity, adId);

        // 步骤2:加载广告
        unifiedNativeAd.loadAd(nativeSlot, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<GMNativeAd> list) {
                // 广告加载成功回调处理
                if (list.size()==0) {
                    // An empty result list is treated as a failure with code -1 and returns before
                    // list.get(0) is reached.
                    setAdAvailable(GroMoreNativeAd.this, false);
                    GroMoreNativeAd.this.onAdFailed(GroMoreNativeAd.this,
                            -1, "没有合适的广告");
                    return;
                }
                // Only the first ad is used; the slot asks for a count of one.
                GroMoreNativeAd.this.nativeAd = list.get(0);
                GMNativeAd loadedAd = GroMoreNativeAd.this.nativeAd;
                GroMoreNativeListener nativeAdListener =
                        new GroMoreNativeListener(GroMoreNativeAd.this,
                                loadedAd);
                loadedAd.setNativeAdListener(nativeAdListener);
                if (loadedAd.hasDislike()) {
                    loadedAd.setDislikeCallback(GroMoreNativeAd.this.activity,
                            new GroMoreDislikeListener(GroMoreNativeAd.this));
                }
                //创建模板View
                GroMoreNativeAd.this.nativeAd.render();
                // render has just been called; setRendered and onAdLoaded both set loaded true,
                // and the view itself arrives later through onRenderSuccess in
                // GroMoreNativeListener.
                setRendered(GroMoreNativeAd.this, true);
                GroMoreNativeAd.this.onAdLoaded(GroMoreNativeAd.this);
            }

            @Override
            public void onAdLoadedFail(AdError adError) {
                // Called with false, so loaded is already false before onAdFailed clears it as
                // well.
                setLoadFailed(GroMoreNativeAd.this, false);
                GroMoreNativeAd.this.onAdFailed(GroMoreNativeAd.this,
                        adError.code, adError.message);
            }
        });
    }

    @Override
    public void createContainer() {
        super.createContainer();
        adInfo = new SdkAdInfo();
        // 构建原生广告加载参数
        GMAdSlotNative.Builder builder = new GMAdSlotNative.Builder()
                .setAdStyleType(1)
                .setAdCount(1);
        // 像素转 dp
        int widthDp = (int)(slot.getWidth() / activity.getResources().getDisplayMetrics().density + 0.5f);
        // Like the width above, pixels are divided by screen density, then 0.5 is added and the
        // result truncated: 720 px at density 2.0 gives 360.5, so 360 dp.
        int heightDp = (int)(slot.getHeight() / activity.getResources().getDisplayMetrics().density + 0.5f);
        nativeSlot = builder.setImageAdSize(widthDp, heightDp).build();
    }

    /**
     * Each of these five helpers sets loaded to the given value and returns it; only the name
     * differs.
     */
    public static boolean setAdAvailable(GroMoreNativeAd instance, boolean z) {
        instance.loaded = z;
        return z;
    }

    public static boolean setDisliked(GroMoreNativeAd instance, boolean z) {
        instance.loaded = z;
        return z;
    }

    public static boolean setRendered(GroMoreNativeAd instance, boolean z) {
        instance.loaded = z;
        return z;
    }

    public static boolean setLoadFailed(GroMoreNativeAd instance, boolean z) {
        instance.loaded = z;
        return z;
    }

    public static boolean setRenderFailed(GroMoreNativeAd instance, boolean z) {
        instance.loaded = z;
        return z;
    }
}
