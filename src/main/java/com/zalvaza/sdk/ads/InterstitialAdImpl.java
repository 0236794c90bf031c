/*
 * Runs a waterfall load for one interstitial slot and shows the ad that loaded. load() keeps the
 * latest listener and uses the loading flag to refuse overlapping attempts. If no adapters exist
 * yet, it waits until the "ZS_AD_LOAD" event state is 1 and then posts InterstitialLoadTask, which
 * builds the adapters and calls startLoading. Each adapter reports back through onAdLoaded or
 * onAdLoadFailed; a failure moves on to the next layer until the list runs out. The successful
 * adapter becomes loadedAd, which show() checks before posting InterstitialShowTask to the UI
 * thread.
 */
package com.zalvaza.sdk.ads;

import android.app.Activity;

import com.zalvaza.ad.ZUAdSlot;
import com.zalvaza.ad.ZUInterstitialAd;
import com.zalvaza.sdk.adbase.BaseAdController;
import com.zalvaza.sdk.interstitial.InterstitialAd;
import com.zalvaza.sdk.interstitial.InterstitialListener;
import com.zalvaza.sdk.event.EventBus;

import java.util.ArrayList;
import java.util.Locale;

public class InterstitialAdImpl extends ZUInterstitialAd implements InterstitialListener {

    public final Activity activity;
    public final ZUAdSlot adSlot;
    /**
     * Layers in load priority order; InterstitialLoadTask fills this sorted by descending ecpm, so
     * index 0 is tried first.
     */
    public final ArrayList<InterstitialAd> adapters = new ArrayList<>();

    public ZUInterstitialAdLoadListener loadListener;

    /**
     * 当前正在加载的层级下标
     **/
    public int currentIndex;
    /**
     * Stays true from load() until a success or an error ends the attempt; while it is true,
     * another load() call only swaps loadListener, so the newest listener gets the result.
     */
    public boolean loading;
    /**
     * Kept in a field so the anonymous listener can pass itself to removeListener once it fires.
     */
    public EventBus.Listener loadCallback;

    /**
     * Adapter from the last successful load; show() needs it non-null with its loaded flag still
     * set.
     */
    public InterstitialAd loadedAd;
    public ZUInterstitialAdListener showListener;

    public InterstitialAdImpl(Activity activity, ZUAdSlot adSlot) {
        this.activity = activity;
        this.adSlot = adSlot;
    }

    public final void startLoading() {
        if (adapters.size() == 0) {
            notifyLoadError(40002, String.format(Locale.getDefault(),
                    "请检查插屏广告代码位配置,代码位id=%s", adSlot.getAdUnitId()));
            return;
        }

        loadLayer(0);
    }

    public final void notifyShowError(int errCode, String msg) {
        if (null != showListener) {
            showListener.onInterstitialAdShowError(errCode, msg);
        }
    }

    @Override
    public void load(ZUInterstitialAdLoadListener listener) {
        this.loadListener = listener;

        // The listener is stored before this check, so a repeated call still redirects the pending
        // result to the new listener.
        if (this.loading) {
            return;
        }
        this.loading = true;

        // 尚未创建广告层级时，需等待配置就绪后再创建
        if (this.adapters.size() == 0) {
            int status = EventBus.getInstance().getState("ZS_AD_LOAD");

            // A state of 1 lets the load task run now; any other value defers it to the listener
            // registered below.
            if (1 == status) {
                this.activity.runOnUiThread(new InterstitialLoadTask(this));
                return;
            }

            this.loadCallback = new EventBus.Listener() {
                @Override
                public void onEvent(int value) {
                    // Other values are ignored and the listener stays registered; the first 1
                    // posts the task and unregisters it, so later events do not start another
                    // build.
                    if (1 == value) {
                        activity.runOnUiThread(new InterstitialLoadTask(InterstitialAdImpl.this));
                        EventBus.getInstance().removeListener("ZS_AD_LOAD", loadCallback);
                    }
                }
            };
            EventBus.getInstance().register("ZS_AD_LOAD", this.loadCallback, false);
            return;
        }

        // Adapters already exist from an earlier load, so the waterfall restarts at layer 0
        // without rebuilding the list.
        startLoading();
    }

    @Override
    public void show(ZUInterstitialAdListener listener, String options) {
        this.showListener = listener;

        if (null == loadedAd) {
            notifyShowError(41001, "请先加载插屏广告");
            return;
        }

        // A loadedAd whose loaded flag is false is reported as 41002 rather than being shown
        // again.
        if (!loadedAd.loaded) {
            notifyShowError(41002, "插屏广告已被展示");
            return;
        }

        this.activity.runOnUiThread(new InterstitialShowTask(this, options));
    }

    public final void loadLayer(int index) {

        // Only equality is checked because the index rises by exactly one per step; for example,
        // with 3 adapters, layers 0, 1 and 2 fail and loadLayer(3) reports 40003.
        if (index == adapters.size()) {
            notifyLoadError(40003, "所有层级已加载完毕，没有可填充的广告位");
            return;
        }

        // Recorded before load() so that onAdLoadFailed knows which layer to step past.
        currentIndex = index;
        InterstitialAd adapter = adapters.get(index);
        adapter.load();
    }

    public final void notifyLoadError(int errCode, String msg) {
        AdSdkImpl.getInstance().logger.log("code=%d,errMsg=%s", errCode, msg);

        // Clearing the flag allows the next load() call to start a fresh attempt.
        this.loading = false;

        if (null != loadListener) {
            loadListener.onInterstitialAdLoadError(errCode, msg);
        }
    }

    @Override
    public void onAdLoaded(BaseAdController controller) {
        // The cast holds because the only adapters added to the list are InterstitialAd instances
        // created by InterstitialLoadTask.
        loadedAd = (InterstitialAd) controller;
        loading = false;
        if (null != loadListener) {
            loadListener.onInterstitialAdLoadSuccess();
        }
    }

    @Override
    public void onAdLoadFailed(BaseAdController controller, int errCode, String errMsg) {
        AdSdkImpl.getInstance().logger.log("插屏广告加载失败，adUnion=%s, adType=%s, adUnitId=%s, errCode=%d, errMsg=%s",
                controller.getAdUnion().getName(), controller.getAdType().getName(),
                controller.adId, errCode, errMsg);
        int nextIndex = currentIndex + 1;
        loadLayer(nextIndex);
    }
}
