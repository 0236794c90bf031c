/*
 * Adapts an AnyThink splash ad to SplashAdBase. createContainer runs from the constructor and
 * builds the ATSplashAd with a listener. That listener forwards load, failure and dismissal to the
 * base class, and forwards show to the showListener of the SplashAdImpl. Each of the three failure
 * and dismissal callbacks empties the container before reporting. The splash gets the slot's width
 * and height as local extras, and show hands the container to the library.
 */
package com.zalvaza.sdk.topon;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.anythink.splashad.api.IATSplashEyeAd;
import com.zalvaza.ad.ZUAdSlot;
import com.zalvaza.ad.ZUSplashAd;
import com.zalvaza.sdk.ads.SplashAdImpl;
import com.zalvaza.sdk.adbase.BaseAdController;
import com.zalvaza.sdk.config.AdUnion;
import com.zalvaza.sdk.info.SdkAdInfo;
import com.zalvaza.sdk.splash.SplashAdBase;
import com.zalvaza.sdk.splash.SplashAdListener;

import java.util.HashMap;

public class TopOnSplash extends SplashAdBase {

    public ATSplashAd splashAd;

    public TopOnSplash(Activity context, String adId, ZUAdSlot slot, SplashAdListener listener) {
        super(context, adId, slot, listener);
        // The container and the TopOn splash object are built here, so load() and show()
        // can use splashAd.
        createContainer();
    }

    @Override
    public AdUnion getAdUnion() {
        return AdUnion.TopOn;
    }

    @Override
    public void load() {
        splashAd.loadAd();
    }

    @Override
    public void createContainer() {
        super.createContainer();
        adInfo = new SdkAdInfo();
        ATSplashAdListener splashAdListener = new ATSplashAdListener() {
            @Override
            public void onAdLoaded(boolean b) {
                // only a load that did not time out counts as loaded
                if (!b) {
                    TopOnSplash.this.onAdLoaded((BaseAdController) TopOnSplash.this);
                }
            }

            @Override
            public void onNoAdError(AdError adError) {
                container.removeAllViews();
                String msg = adError.getCode() + "_" + adError.getDesc();
                // The error text is code and description joined with an underscore, reported with
                // -1 as the code.
                onAdFailed(TopOnSplash.this, -1, msg);
            }

            @Override
            public void onAdShow(ATAdInfo entity) {
                // The adInfo passed on is the SdkAdInfo created in createContainer, and this class
                // never fills its fields.
                SdkAdInfo info = adInfo;
                SplashAdListener l = listener;
                if (l != null) {
                    ZUSplashAd.ZUSplashAdListener splashListener = ((SplashAdImpl) l).showListener;
                    if (splashListener != null) {
                        splashListener.onSplashAdShow(info);
                    }
                }
            }

            @Override
            public void onAdClick(ATAdInfo entity) {
                SplashAdListener l = listener;
                if (l != null) {
                    // The cast result is not used, so no click is forwarded from here.
                    SplashAdImpl impl = (SplashAdImpl) l;
                }
            }

            @Override
            public void onAdDismiss(ATAdInfo entity, IATSplashEyeAd atSplashEyeAd) {
                container.removeAllViews();
                onAdClosed(TopOnSplash.this);
            }

            @Override
            public void onAdLoadTimeout() {
                container.removeAllViews();
                onAdFailed(TopOnSplash.this, -1, "广告加载超时");
            }
        };

        // The final argument is the fetch-timeout argument of the library constructor. The request
        // info is null, so no mediation request info is supplied.
        splashAd = new ATSplashAd(activity, adId, null, splashAdListener, 3000);

        HashMap<String, Object> localMap = new HashMap<String, Object>();
        localMap.put("key_width", slot.getWidth());
        localMap.put("key_height", slot.getHeight());
        splashAd.setLocalExtra(localMap);
    }

    @Override
    public void show() {
        // Clears loaded before handing the container to the splash, so the loaded state does not
        // carry past this show.
        loaded = false;
        splashAd.show(activity, container);
    }
}
