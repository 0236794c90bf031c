/*
 * Shared base for native ads that live in a FrameLayout placed over the activity at the slot's
 * position and size. createContainer must run before showContainer, since both use the container
 * field; the container stays hidden until showContainer. onAdLoaded and onAdFailed keep the loaded
 * flag in step with results before forwarding them to the NativeAdImpl listener.
 */
package com.zalvaza.sdk.nativead;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.zalvaza.ad.ZUAdSlot;
import com.zalvaza.sdk.ads.NativeAdImpl;
import com.zalvaza.sdk.adbase.BaseAdController;
import com.zalvaza.sdk.config.AdType;

public abstract class NativeAdBase extends BaseAdController {
    public FrameLayout container;
    public FrameLayout.LayoutParams containerParams;
    public NativeAdListener listener;

    public NativeAdBase(Activity activity, String adId, ZUAdSlot
            zalvazaAdSlot, NativeAdListener listener) {
        super(activity, adId, zalvazaAdSlot);
        this.listener = listener;
    }

    @Override
    public AdType getAdType() {
        return AdType.NATIVE;
    }

    public void createContainer() {
        // 创建固定容器（作为广告承载容器）
        container = new FrameLayout(activity);
        containerParams = new FrameLayout.LayoutParams(
                slot.getWidth(),
                slot.getHeight()
        );
        activity.addContentView(container, containerParams);
        // 设置初始位置（通过left/top定位）

        containerParams.leftMargin = slot.getLeft();
        containerParams.topMargin = slot.getTop();
        // The margins are set after the view is added, so setLayoutParams reapplies the same
        // params to offset the container by the slot's left and top.
        container.setLayoutParams(containerParams);

        // Starts GONE, so nothing shows until showContainer.
        container.setVisibility(View.GONE);
    }

    public void showContainer() {
        container.setVisibility(View.VISIBLE);
    }

    /**
     * Sets loaded before notifying, so the flag is updated even when there is no listener. A
     * non-null listener must be a NativeAdImpl.
     */
    public void onAdLoaded(NativeAdBase ad) {
        loaded = true;
        if (listener == null) {
            return;
        }
        ((NativeAdImpl) listener).onAdLoaded(ad);
    }

    /**
     * Clears loaded before notifying. A non-null listener must be a NativeAdImpl.
     */
    public void onAdFailed(BaseAdController ad, int code, String message) {
        loaded = false;
        if (listener == null) {
            return;
        }
        ((NativeAdImpl) listener).onAdLoadFailed(ad, code, message);
    }

}
