/*
 * Handles load, show, hide and position calls for one banner slot. load waits until the
 * "ZS_AD_LOAD" state is 1, then BannerStartTask builds the layers and calls startLoading.
 * loadLayer loads one adapter at a time: a layer's failure moves on to currentIndex + 1, while a
 * fill records loadedAd and reports success. show and hide act on loadedAd, and position changes
 * rewrite every layer's container margins. Listeners are kept per call, so a later load or show
 * replaces the earlier listener.
 */
package com.zalvaza.sdk.ads;

import android.app.Activity;
import android.view.View;

import com.zalvaza.ad.ZUAdSlot;
import com.zalvaza.ad.ZUBannerAd;
import com.zalvaza.sdk.adbase.BaseAdController;
import com.zalvaza.sdk.banner.BannerAd;
import com.zalvaza.sdk.banner.BannerListener;
import com.zalvaza.sdk.event.EventBus;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Banner counterpart of the native waterfall: layers are tried one at a time, highest ecpm first,
 * until one fills; it also places, shows and hides the filled layer's container. The nested tasks
 * run on the UI thread.
 */
public class BannerAdImpl extends ZUBannerAd implements BannerListener {
    public final Activity activity;
    public final ZUAdSlot adSlot;
    public final ArrayList<BannerAd> adapters = new ArrayList<>();

    /**
     * This is replaced on each load call, so results go only to the latest listener.
     */
    public ZUBannerAdLoadListener loadListener;

    /**
     * 当前正在加载的层级下标
     **/
    public int currentIndex;
    /**
     * Holds the LoadTask registered while waiting for "ZS_AD_LOAD".
     */
    public EventBus.Listener loadCallback;

    /**
     * Set by the layer that filled. It stays set after hide, so show then checks its loaded flag
     * instead.
     */
    public BannerAd loadedAd;
    public ZUBannerAdListener showListener;

    public BannerAdImpl(Activity activity, ZUAdSlot adSlot) {
        this.activity = activity;
        this.adSlot = adSlot;
    }

    /**
     * No layers means the placement had no usable item for an available network, so load fails
     * with 40002 and the waterfall never starts.
     */
    public final void startLoading() {
        if (adapters.size() == 0) {
            notifyLoadError(40002, String.format(Locale.getDefault(),
                    "请检查横幅广告代码位配置,代码位id=%s", adSlot.getAdUnitId()));
            return;
        }

        loadLayer(0);
    }

    public final void notifyShowError(int errCode, String msg) {
        if (null != showListener) {
            showListener.onBannerAdShowError(errCode, msg);
        }
    }

    @Override
    public void hide() {
        // Before any fill there is nothing to hide, so the call does nothing.
        if (null != loadedAd) {
            activity.runOnUiThread(new HideTask(this));
        }
    }

    /**
     * Waits for "ZS_AD_LOAD" to be 1 before the layers are first built.
     */
    @Override
    public void load(ZUBannerAdLoadListener listener) {
        this.loadListener = listener;

        // Layers are built only when the list is empty. Later loads rerun the waterfall from layer
        // 0 over the same adapters.
        if (this.adapters.size() == 0) {
            // If the state is already 1, building starts at once; otherwise a listener waits for
            // it.
            if (1 == EventBus.getInstance().getState("ZS_AD_LOAD")) {
                activity.runOnUiThread(new BannerStartTask(this));
                return;
            }
            this.loadCallback = new LoadTask(this);
            EventBus.getInstance().register("ZS_AD_LOAD", this.loadCallback, false);
            return;
        }

        startLoading();
    }

    @Override
    public void setLeft(int px) {
        // The layout change must happen on the UI thread, so it is posted there.
        activity.runOnUiThread(new PositionTask(this, px));
    }

    @Override
    public void setTop(int px) {
        // ResolutionTask moves the containers to the new top edge.
        activity.runOnUiThread(new ResolutionTask(this, px));
    }

    @Override
    public void show(ZUBannerAdListener listener) {
        this.showListener = listener;

        // 41001 means no layer has filled yet. 41002 means the filled layer's loaded flag was
        // cleared, as HideTask does.
        if (null == loadedAd) {
            notifyShowError(41001, "请先加载横幅广告");
            return;
        }

        if (!loadedAd.loaded) {
            notifyShowError(41002, "横幅广告已被展示");
            return;
        }

        activity.runOnUiThread(new ShowTask(this));
    }

    public final void loadLayer(int index) {
        // An index equal to the size means every layer failed in turn. For example, with 3 layers
        // a failure at index 2 calls loadLayer(3), which ends with 40003.
        if (index == adapters.size()) {
            notifyLoadError(40003, "所有层级已加载完毕，没有可填充的广告位");
            return;
        }

        // currentIndex is set before load because onAdLoadFailed uses it to pick the next layer.
        currentIndex = index;
        adapters.get(index).load();
    }

    public final void notifyLoadError(int errCode, String msg) {
        // Each load error is logged first. With no listener, logging is all that happens.
        AdSdkImpl.getInstance().logger.log("code=%d,errMsg=%s", errCode, msg);

        if (null != loadListener) {
            loadListener.onBannerAdLoadError(errCode, msg);
        }
    }

    @Override
    public void onAdLoaded(BaseAdController controller) {
        // The filled layer becomes the one show and hide act on. No further layer is loaded, which
        // ends the waterfall.
        loadedAd = (BannerAd) controller;
        if (null != loadListener) {
            loadListener.onBannerAdLoadSuccess();
        }
    }

    @Override
    public void onAdLoadFailed(BaseAdController controller, int errCode, String errMsg) {
        AdSdkImpl.getInstance().logger.log("横幅广告加载失败，adUnion=%s, adType=%s, adUnitId=%s, errCode=%d, errMsg=%s",
                controller.getAdUnion().getName(), controller.getAdType().getName(),
                controller.adId, errCode, errMsg);
        // A failure moves on to the next layer in ecpm order. After the last layer, loadLayer
        // reports 40003.
        loadLayer(currentIndex + 1);
    }

    /**
     * Moves every layer's container to a new left edge, so a layer that fills later sits there too.
     */
    public static class PositionTask implements Runnable {
        public final BannerAdImpl owner;
        public final int px;

        public PositionTask(BannerAdImpl owner, int px) {
            this.owner = owner;
            this.px = px;
        }

        @Override
        public void run() {
            // The slot keeps the new left too, so a container attached later by attachToActivity
            // is placed there.
            owner.adSlot.setLeft(px);
            for (BannerAd adapter : owner.adapters) {
                adapter.containerParams.leftMargin = px;
                adapter.container.setLayoutParams(adapter.containerParams);
            }
        }
    }

    /**
     * Moves every layer's container to a new top edge.
     */
    public static class ResolutionTask implements Runnable {
        public final BannerAdImpl owner;
        public final int px;

        public ResolutionTask(BannerAdImpl owner, int px) {
            this.owner = owner;
            this.px = px;
        }

        @Override
        public void run() {
            // The slot keeps the new top for containers attached later.
            owner.adSlot.setTop(px);
            for (BannerAd adapter : owner.adapters) {
                adapter.containerParams.topMargin = px;
                adapter.container.setLayoutParams(adapter.containerParams);
            }
        }
    }

    /**
     * Hides the filled layer; clearing loaded makes a later show fail with 41002 until it reloads.
     */
    public static class HideTask implements Runnable {
        public final BannerAdImpl owner;

        public HideTask(BannerAdImpl owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            owner.loadedAd.loaded = false;
            owner.loadedAd.container.setVisibility(View.GONE);
        }
    }

    public static class ShowTask implements Runnable {
        public final BannerAdImpl owner;

        public ShowTask(BannerAdImpl owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            // Posted only after show's checks pass. The base BannerAd.show makes the container
            // visible.
            owner.loadedAd.show();
        }
    }

    /**
     * Waits on "ZS_AD_LOAD": at 1 it builds the layers on the UI thread and stops listening.
     */
    public static class LoadTask implements EventBus.Listener {
        public final BannerAdImpl owner;

        public LoadTask(BannerAdImpl owner) {
            this.owner = owner;
        }

        @Override
        public void onEvent(int value) {
            // Any other value leaves the listener registered, so it keeps waiting.
            if (1 == value) {
                owner.activity.runOnUiThread(new BannerStartTask(owner));
                // Removing itself after posting the build means later state changes do not restart
                // the waterfall.
                EventBus.getInstance().removeListener("ZS_AD_LOAD", this);
            }
        }
    }
}
