package com.zalvaza.ad;

/**
 * Instances come from ZUSdk.createInterstitialAd, which returns an InterstitialAdImpl bound to the
 * given Activity and slot.
 */
public abstract class ZUInterstitialAd {

    public interface ZUInterstitialAdListener {

        void onInterstitialAdClose();

        void onInterstitialAdShow(ZUAdInfo adInfo);

        void onInterstitialAdShowError(int errCode, String errMsg);
    }

    public interface ZUInterstitialAdLoadListener {

        void onInterstitialAdLoadError(int errCode, String errMsg);

        void onInterstitialAdLoadSuccess();
    }

    public abstract void load(ZUInterstitialAdLoadListener listener);

    public abstract void show(ZUInterstitialAdListener listener, String options);
}
