package com.zalvaza.sdk.adbase;

import android.app.Activity;

import com.zalvaza.ad.ZUAdSlot;
import com.zalvaza.sdk.config.AdType;
import com.zalvaza.sdk.config.AdUnion;
import com.zalvaza.sdk.info.SdkAdInfo;

/**
 * One layer of a waterfall: the ad of one network unit (adId) for a slot. loaded is true from a
 * fill until the ad is shown; adInfo is what the ad reports when it shows.
 */
public abstract class BaseAdController {
    public final Activity activity;
    public final String adId;
    public final ZUAdSlot slot;
    public boolean loaded;
    public SdkAdInfo adInfo;

    public BaseAdController(Activity activity, String adId, ZUAdSlot slot) {
        this.activity = activity;
        this.adId = adId;
        this.slot = slot;
    }

    public abstract void load();

    public abstract AdType getAdType();

    public abstract AdUnion getAdUnion();
}
