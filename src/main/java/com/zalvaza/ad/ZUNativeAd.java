package com.zalvaza.ad;

/**
 * Instances come from ZUSdk.createNativeAd, which returns a NativeAdImpl bound to the given
 * Activity and slot.
 */
public abstract class ZUNativeAd {

    public interface ZUNativeAdListener {

        void onNativeAdShow(ZUAdInfo adInfo);

        void onNativeAdShowError(int errCode, String errMsg);
    }

    public interface ZUNativeAdLoadListener {

        void onNativeAdLoadError(int errCode, String errMsg);

        void onNativeAdLoadSuccess();
    }

    public abstract void hide();

    public abstract void load(ZUNativeAdLoadListener listener);

    public abstract void setLeft(int px);

    public abstract void setTop(int px);

    public abstract void show(ZUNativeAdListener listener);
}
