/*
 * Shared base for splash ads: keeps the listener, places a FrameLayout at the slot's size and
 * offset over the activity, and tracks loaded. Load results set or clear loaded before reaching
 * the SplashAdImpl listener, and a close goes to that listener's showListener when one is set.
 * Unlike the native base, the container is left visible once created.
 */
package com.zalvaza.sdk.splash;

import android.app.Activity;
import android.widget.FrameLayout;

import com.zalvaza.ad.ZUAdSlot;
import com.zalvaza.ad.ZUSplashAd;
import com.zalvaza.sdk.ads.SplashAdImpl;
import com.zalvaza.sdk.adbase.BaseAdController;
import com.zalvaza.sdk.config.AdType;

public abstract class SplashAdBase extends BaseAdController {

    public final SplashAdListener listener;
    public FrameLayout container;

    public SplashAdBase(Activity activity, String adId, ZUAdSlot
            zalvazaAdSlot, SplashAdListener listener) {
        super(activity, adId, zalvazaAdSlot);
        this.listener = listener;
    }

    @Override
    public AdType getAdType() {
        return AdType.SPLASH;
    }

    public void createContainer() {
        // 创建固定容器（作为广告承载容器）
        container = new FrameLayout(activity);
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
                slot.getWidth(),
                slot.getHeight()
        );
        activity.addContentView(container, containerParams);
        // 设置初始位置（通过left/top定位）

        containerParams.leftMargin = slot.getLeft();
        containerParams.topMargin = slot.getTop();
        // Margins are written after addContentView, so the same params are reapplied to move the
        // container to the slot's left and top.
        container.setLayoutParams(containerParams);
    }

    /**
     * Shows the loaded ad in its container. This base only resets loaded; each network's adapter
     * shows its ad.
     */
    public void show() {
        loaded = false;
    }


    public void onAdLoaded(BaseAdController ad) {
        loaded = true;
        if (listener == null) {
            return;
        }
        ((SplashAdImpl) listener).onLoadSuccess(ad);
    }

    public void onAdFailed(BaseAdController ad, int code, String message) {
        loaded = false;
        if (listener == null) {
            return;
        }
        ((SplashAdImpl) listener).onLoadError(ad, code, message);
    }

    public void onAdClosed(SplashAdBase ad) {
        if (listener == null) {
            return;
        }
        // A non-null listener must be a SplashAdImpl; its showListener may be null, in which case
        // the close is dropped.
        ZUSplashAd.ZUSplashAdListener showListener = ((SplashAdImpl) listener).showListener;
        if (showListener != null) {
            showListener.onSplashAdClose();
        }
    }

}
