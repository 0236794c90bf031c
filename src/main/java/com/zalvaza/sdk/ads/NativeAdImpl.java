/*
 * Runs a waterfall load for one native (feed) ad slot and controls how the loaded ad is displayed.
 * load() defers building the adapters until the "ZS_AD_LOAD" state is 1, then NativeLoadTask
 * rebuilds them and calls startLoading. Layers are tried in order, and a failure moves on to the
 * next one until error 40003. The adapter that succeeds becomes loadedAd. show, hide, setLeft and
 * setTop all post small tasks to the UI thread that act on loadedAd or on every adapter container.
 */
package com.zalvaza.sdk.ads;

import android.app.Activity;

import com.zalvaza.ad.ZUAdSlot;
import com.zalvaza.ad.ZUNativeAd;
import com.zalvaza.sdk.adbase.BaseAdController;
import com.zalvaza.sdk.nativead.NativeAdBase;
import com.zalvaza.sdk.nativead.NativeAdListener;
import com.zalvaza.sdk.event.EventBus;

import java.util.ArrayList;
import java.util.Locale;

public class NativeAdImpl extends ZUNativeAd implements NativeAdListener {
    public final Activity activity;
    public final ZUAdSlot adSlot;
    /**
     * Layers in load priority order; NativeLoadTask clears and refills this list each time it
     * runs.
     */
    public final ArrayList<NativeAdBase> adapters = new ArrayList<>();

    public ZUNativeAdLoadListener loadListener;

    /**
     * 当前正在加载的层级下标
     **/
    public int currentIndex;
    public EventBus.Listener loadCallback;

    public NativeAdBase loadedAd;
    public ZUNativeAdListener showListener;

    public NativeAdImpl(Activity activity, ZUAdSlot adSlot) {
        this.activity = activity;
        this.adSlot = adSlot;
    }

    public final void startLoading() {
        if (adapters.size() == 0) {
            notifyLoadError(40002, String.format(Locale.getDefault(),
                    "请检查信息流广告代码位配置,代码位id=%s", adSlot.getAdUnitId()));
            return;
        }

        loadLayer(0);
    }

    public final void notifyShowError(int errCode, String msg) {
        if (null != showListener) {
            showListener.onNativeAdShowError(errCode, msg);
        }
    }

    @Override
    public void hide() {
        // Nothing is posted when no ad has loaded, so NativeHideTask never sees a null loadedAd
        // from this path.
        if (null != loadedAd) {
            activity.runOnUiThread(new NativeHideTask(this));
        }
    }

    @Override
    public void load(ZUNativeAdLoadListener listener) {
        // The listener is replaced on every call, so only the most recent caller receives load
        // results.
        this.loadListener = listener;

        if (this.adapters.size() == 0) {
            int status = EventBus.getInstance().getState("ZS_AD_LOAD");

            if (1 == status) {
                activity.runOnUiThread(new NativeLoadTask(this));
                return;
            }

            this.loadCallback = new EventBus.Listener() {
                @Override
                public void onEvent(int value) {
                    // Values other than 1 leave the listener registered; on 1 it posts the build
                    // and removes itself, here through "this", which is the same object as
                    // loadCallback.
                    if (1 == value) {
                        activity.runOnUiThread(new NativeLoadTask(NativeAdImpl.this));
                        EventBus.getInstance().removeListener("ZS_AD_LOAD", this);
                    }
                }
            };
            EventBus.getInstance().register("ZS_AD_LOAD", this.loadCallback, false);
            return;
        }

        // Adapters already exist, so the waterfall restarts at layer 0 with the current list.
        startLoading();
    }

    @Override
    public void setLeft(int px) {
        // The offset is applied on the UI thread to the slot and to every adapter's container, not
        // just the loaded one.
        activity.runOnUiThread(new NativeSetLeftTask(this, px));
    }

    @Override
    public void setTop(int px) {
        activity.runOnUiThread(new NativeSetTopTask(this, px));
    }

    @Override
    public void show(ZUNativeAdListener listener) {
        this.showListener = listener;

        if (null == loadedAd) {
            notifyShowError(41001, "请先加载信息流广告");
            return;
        }

        // A hidden or already shown ad has loaded set to false and is reported as 41002.
        if (!loadedAd.loaded) {
            notifyShowError(41002, "信息流广告已被展示");
            return;
        }

        activity.runOnUiThread(new NativeShowTask(this));
    }

    public final void loadLayer(int index) {

        // Reached only by stepping one past the last layer; for example, 2 failed adapters lead to
        // loadLayer(2) and error 40003.
        if (index == adapters.size()) {
            notifyLoadError(40003, "所有层级已加载完毕，没有可填充的广告位");
            return;
        }

        currentIndex = index;
        NativeAdBase adapter = adapters.get(index);
        adapter.load();
    }

    /**
     * Only logs and forwards the error; no state is reset here.
     */
    public final void notifyLoadError(int errCode, String msg) {
        AdSdkImpl.getInstance().logger.log("code=%d,errMsg=%s", errCode, msg);

        if (null != loadListener) {
            loadListener.onNativeAdLoadError(errCode, msg);
        }
    }

    @Override
    public void onAdLoaded(BaseAdController controller) {
        AdSdkImpl.getInstance().logger.log("信息流广告加载成功，adUnion=%s, adType=%s, adUnitId=%s",
                controller.getAdUnion().getName(), controller.getAdType().getName(),
                controller.adId);

        // The cast holds because NativeLoadTask adds only NativeAdBase adapters.
        loadedAd = (NativeAdBase) controller;
        if (null != loadListener) {
            loadListener.onNativeAdLoadSuccess();
        }
    }

    @Override
    public void onAdLoadFailed(BaseAdController controller, int errCode, String errMsg) {
        AdSdkImpl.getInstance().logger.log("信息流广告加载失败，adUnion=%s, adType=%s, adUnitId=%s, errCode=%d, errMsg=%s",
                controller.getAdUnion().getName(), controller.getAdType().getName(),
                controller.adId, errCode, errMsg);
        // Steps from the layer recorded in loadLayer, so a failure always moves exactly one layer
        // forward.
        int nextIndex = currentIndex + 1;
        loadLayer(nextIndex);
    }
}
