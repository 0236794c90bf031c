package com.zalvaza.ad;

/**
 * Instances come from ZUSdk.createSplashAd, which returns a SplashAdImpl bound to the given
 * Activity and slot.
 */
public abstract class ZUSplashAd {

    public interface ZUSplashAdListener {

        void onSplashAdClose();

        void onSplashAdShow(ZUAdInfo adInfo);

        void onSplashAdShowError(int errCode, String errMsg);
    }

    public interface ZUSplashAdLoadListener {

        void onSplashAdLoadError(int errCode, String errMsg);

        void onSplashAdLoadSuccess();
    }

    public abstract void load(ZUSplashAdLoadListener listener);

    public abstract void show(ZUSplashAdListener listener);
}
