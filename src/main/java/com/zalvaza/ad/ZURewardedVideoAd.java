/*
 * Abstract rewarded-video ad, as returned by ZUSdk.createRewardedVideoAd: load reports success or
 * an error code and message to its load listener, while show reports click, display with ad info,
 * show errors and close with a reward flag to the other listener.
 */
package com.zalvaza.ad;

import java.util.Map;

public abstract class ZURewardedVideoAd {

    public interface ZURewardedVideoAdListener {

        void onRewardedVideoAdClick();

        void onRewardedVideoAdClose(boolean isReward);

        void onRewardedVideoAdShow(ZUAdInfo adInfo);

        void onRewardedVideoAdShowError(int errCode, String errMsg);
    }

    public interface ZURewardedVideoAdLoadListener {

        void onRewardedVideoAdLoadError(int errCode, String errMsg);

        void onRewardedVideoAdLoadSuccess();
    }

    public abstract void load(ZURewardedVideoAdLoadListener listener);

    public abstract void setCustomData(Map<String, String> customData);

    public abstract void show(ZURewardedVideoAdListener listener, String id);
}
