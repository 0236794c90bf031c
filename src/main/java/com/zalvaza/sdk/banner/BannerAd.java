/*
 * Base of the banner layers: it holds the waterfall's listener and adds a hidden container sized
 * and placed from the slot. show makes that container visible, and on a fill the layer marks
 * itself loaded before telling the listener.
 */
package com.zalvaza.sdk.banner;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.zalvaza.ad.ZUAdSlot;
import com.zalvaza.sdk.adbase.BaseAdController;
import com.zalvaza.sdk.config.AdType;

/**
 * Banner ad base. Like the native base it owns a container of the slot's size at the slot's left
 * and top margins, hidden until show.
 */
public abstract class BannerAd extends BaseAdController {

    public final BannerListener listener;
    public FrameLayout container;
    public FrameLayout.LayoutParams containerParams;

    public BannerAd(Activity activity, String adId, ZUAdSlot
            zalvazaAdSlot, BannerListener listener) {
        super(activity, adId, zalvazaAdSlot);
        this.listener = listener;
    }

    @Override
    public AdType getAdType() {
        return AdType.BANNER;
    }

    /**
     * show and BannerAdImpl's position tasks use container and containerParams, so this has to run
     * before them. The size and margins come from the slot at this moment.
     */
    public void attachToActivity() {
        container = new FrameLayout(activity);
        containerParams = new FrameLayout.LayoutParams(slot.getWidth(), slot.getHeight());
        containerParams.leftMargin = slot.getLeft();
        containerParams.topMargin = slot.getTop();
        // The container is added over the activity's content, and its margins in the params place
        // it.
        activity.addContentView(container, containerParams);
        container.setVisibility(View.GONE);
    }

    public void show() {
        container.setVisibility(View.VISIBLE);
    }

    public void notifyLoaded(BaseAdController ad) {
        // loaded is set even without a listener, so the layer counts as filled either way.
        loaded = true;
        if (listener == null) {
            return;
        }
        listener.onAdLoaded(ad);
    }
}
