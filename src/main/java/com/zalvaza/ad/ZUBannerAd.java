package com.zalvaza.ad;

/**
 * Instances come from ZUSdk.createBannerAd, which returns a BannerAdImpl bound to the given
 * Activity and slot.
 */
public abstract class ZUBannerAd {

    public interface ZUBannerAdListener {

        void onBannerAdShow(ZUAdInfo adInfo);

        void onBannerAdShowError(int errCode, String errMsg);
    }

    public interface ZUBannerAdLoadListener {

        void onBannerAdLoadError(int errCode, String errMsg);

        void onBannerAdLoadSuccess();
    }

    public abstract void hide();

    public abstract void load(ZUBannerAdLoadListener listener);

    public abstract void setLeft(int px);

    public abstract void setTop(int px);

    public abstract void show(ZUBannerAdListener listener);
}
