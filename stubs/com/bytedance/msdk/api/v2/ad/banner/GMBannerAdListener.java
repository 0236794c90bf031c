package com.bytedance.msdk.api.v2.ad.banner;

import com.bytedance.msdk.api.AdError;

/**
 * Stand-in for the GroMore mediation SDK's banner show events.
 */
public interface GMBannerAdListener {

    void onAdShow();

    void onAdOpened();

    void onAdClosed();

    void onAdShowFail(AdError adError);

    void onAdClicked();

    void onAdLeftApplication();
}
