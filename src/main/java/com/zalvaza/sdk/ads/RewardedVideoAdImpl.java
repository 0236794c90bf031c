/*
 * Loads a rewarded video through a waterfall that favours one ad union per attempt. unionOrder
 * lists union ids, and unionIndex picks the preferred one in startLoading. The first round tries
 * only layers of that union (every layer when the union is CPM); the second round tries the
 * remaining layers. A success during the first round advances unionIndex, so the next load prefers
 * the next union in the rotation. Shows go through RewardedShowTask, and onAdShown can send a
 * tracking request built from trackUrlTemplate.
 */
package com.zalvaza.sdk.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.zalvaza.ad.ZUAdInfo;
import com.zalvaza.ad.ZUAdSlot;
import com.zalvaza.ad.ZURewardedVideoAd;
import com.zalvaza.sdk.adbase.BaseAdController;
import com.zalvaza.sdk.config.AdUnion;
import com.zalvaza.sdk.http.Callback;
import com.zalvaza.sdk.http.HttpClient;
import com.zalvaza.sdk.http.HttpRequest;
import com.zalvaza.sdk.info.SdkAdInfo;
import com.zalvaza.sdk.rewardvideo.RewardAdListener;
import com.zalvaza.sdk.rewardvideo.RewardedVideoAdBase;
import com.zalvaza.sdk.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class RewardedVideoAdImpl extends ZURewardedVideoAd implements RewardAdListener {
    public final Activity activity;
    public final ZUAdSlot adSlot;
    public final ArrayList<RewardedVideoAdBase> adapters = new ArrayList<>();

    public ZURewardedVideoAdLoadListener loadListener;

    /**
     * 当前正在加载的层级下标
     **/
    public int currentIndex;
    /**
     * Guards load() against overlapping attempts; notifyLoadError and onAdLoaded reset it.
     */
    public boolean loading;
    public EventBus.Listener loadCallback;

    /**
     * 是否处于第一轮（只加载与当前轮转平台匹配的层级）
     **/
    public boolean firstRound;
    /**
     * Position in unionOrder of the union preferred on the next startLoading; it may run past the
     * end and is wrapped there.
     */
    public int unionIndex;
    public AdUnion unionType;
    /**
     * startLoading calls size() on this, so it must be set before any load reaches startLoading.
     */
    public ArrayList<Integer> unionOrder;

    public Map<String, String> customData;
    public String trackUrlTemplate;

    /**
     * Adapter from the last successful load; show() requires it non-null with loaded still true.
     */
    public RewardedVideoAdBase loadedAd;
    public ZURewardedVideoAdListener showListener;

    public RewardedVideoAdImpl(Activity activity, ZUAdSlot adSlot) {
        this.activity = activity;
        this.adSlot = adSlot;
    }

    public final void startLoading() {
        if (adapters.size() == 0) {
            notifyLoadError(-1, String.format(Locale.getDefault(),
                    "请检查激励视频广告代码位配置,代码位id=%s", adSlot.getAdUnitId()));
            return;
        }

        firstRound = true;
        // An empty order means no preference; CPM matches every layer, so the first round covers
        // the whole list.
        if (unionOrder.size() == 0) {
            unionType = AdUnion.CPM;
        } else {
            // 下标越界时从头开始轮转
            if (unionIndex >= unionOrder.size()) {
                unionIndex = 0;
            }
            unionType = AdUnion.getUnion(unionOrder.get(unionIndex));
        }

        loadLayer(0);
    }

    public final void notifyShowError(int errCode, String msg) {
        AdSdkImpl.getInstance().logger.log("code=%d,errMsg=%s", errCode, msg);

        if (null != showListener) {
            showListener.onRewardedVideoAdShowError(errCode, msg);
        }
    }

    @Override
    public void load(ZURewardedVideoAdLoadListener listener) {
        this.loadListener = listener;

        // The listener was already replaced above, so a repeated call redirects the pending result
        // instead of starting a second waterfall.
        if (this.loading) {
            return;
        }
        this.loading = true;

        // 尚未创建广告层级时，需等待配置就绪后再创建
        if (this.adapters.size() == 0) {
            int status = EventBus.getInstance().getState("ZS_AD_LOAD");

            if (1 == status) {
                this.activity.runOnUiThread(new RewardedVideoLoadTask(this));
                return;
            }

            this.loadCallback = new EventBus.Listener() {
                @Override
                public void onEvent(int value) {
                    if (1 == value) {
                        activity.runOnUiThread(new RewardedVideoLoadTask(RewardedVideoAdImpl.this));
                        EventBus.getInstance().removeListener("ZS_AD_LOAD", loadCallback);
                    }
                }
            };
            EventBus.getInstance().register("ZS_AD_LOAD", this.loadCallback, false);
            return;
        }

        startLoading();
    }

    @Override
    public void setCustomData(Map<String, String> data) {
        customData = data;
        // Applied only to adapters present at this moment; the map is also kept in customData.
        for (RewardedVideoAdBase adapter : adapters) {
            adapter.applyParams(customData);
        }
    }

    @Override
    public void show(ZURewardedVideoAdListener listener, String options) {
        this.showListener = listener;

        if (null == loadedAd) {
            notifyShowError(-1, "请先加载激励广告");
            return;
        }

        if (!loadedAd.loaded) {
            notifyShowError(-400, "激励广告已被展示");
            return;
        }

        this.activity.runOnUiThread(new RewardedShowTask(this, options));
    }

    public final void loadLayer(int index) {

        // At the end of the first round, the walk restarts at 0 for the layers skipped so far; at
        // the end of the second round it fails with -200. With CPM every layer matched, so the
        // second round skips them all and ends in -200.
        if (index == adapters.size()) {
            if (firstRound) {
                firstRound = false;
                loadLayer(0);
            } else {
                notifyLoadError(-200, "所有层级已加载完毕，没有可填充的广告位");
            }
            return;
        }

        RewardedVideoAdBase adapter = adapters.get(index);

        // 轮转平台为CPM时所有层级都匹配，否则只匹配同平台的层级
        boolean matched = AdUnion.CPM == unionType || adapter.getAdUnion() == unionType;
        // 第一轮只加载匹配的层级，第二轮只加载其余层级
        boolean shouldLoad = firstRound && matched || !firstRound && !matched;

        // Skipped layers recurse directly to the next index, so currentIndex always names the
        // layer whose load is in progress.
        if (shouldLoad) {
            currentIndex = index;
            adapter.load();
        } else {
            int nextIndex = index + 1;
            loadLayer(nextIndex);
        }
    }

    public final void notifyLoadError(int errCode, String msg) {
        // Clearing the flag allows the next load() to start over; unionIndex is left unchanged, so
        // the same union is preferred again.
        this.loading = false;

        if (null != loadListener) {
            loadListener.onRewardedVideoAdLoadError(errCode, msg);
        }
    }

    @Override
    public void onAdLoaded(BaseAdController controller) {
        // Only a success from the preferred union advances the rotation; a second-round success
        // keeps the same preference for the next load.
        if (firstRound) {
            unionIndex++;
        }

        // The cast holds as long as every adapter in the list is a RewardedVideoAdBase, which the
        // list's element type enforces.
        loadedAd = (RewardedVideoAdBase) controller;
        loading = false;
        if (null != loadListener) {
            loadListener.onRewardedVideoAdLoadSuccess();
        }
    }

    @Override
    public void onAdLoadFailed(BaseAdController controller, int errCode, String errMsg) {
        AdSdkImpl.getInstance().logger.log("激励视频广告加载失败，adUnion=%s, adType=%s, adUnitId=%s, errCode=%d, errMsg=%s",
                controller.getAdUnion().getName(), controller.getAdType().getName(),
                controller.adId, errCode, errMsg);
        int nextIndex = currentIndex + 1;
        loadLayer(nextIndex);
    }

    @Override
    public void onAdShown(BaseAdController controller, ZUAdInfo adInfo) {
        // No request is sent when there is no template; the show callback below fires either way.
        if (!TextUtils.isEmpty(trackUrlTemplate)) {
            String url = trackUrlTemplate.replace("__USER_ID__", adSlot.getUserId());
            // The cast assumes the adapter passes an SdkAdInfo; a null requestId is replaced with
            // an empty string in the URL.
            SdkAdInfo info = (SdkAdInfo) adInfo;
            url = url.replace("__REQUEST_ID__", info.requestId == null ? "" : info.requestId).replace("__AD_UNIT_ID__", info.adUnitId);

            final HashMap<String, String> headers = new HashMap<>();
            final HashMap<String, String> params = new HashMap<>();

            HttpRequest req = new HttpRequest();
            req.url = url;
            req.method = 0;
            req.headers = headers;
            req.params = params;
            req.mode = 1;

            // Both callbacks are empty, so the outcome of the tracking request is ignored and
            // never delays or blocks onRewardedVideoAdShow.
            HttpClient.getInstance().send(activity, req, new Callback() {
                @Override
                public void onSuccess(Object data) {
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                }
            });
        }

        if (null != showListener) {
            showListener.onRewardedVideoAdShow(adInfo);
        }
    }
}
