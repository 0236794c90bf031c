/*
 * Hides the loaded native ad on the UI thread by clearing its loaded flag and setting its
 * container to GONE; a later show() then reports 41002 until another load succeeds.
 */
package com.zalvaza.sdk.ads;

import android.view.View;

public class NativeHideTask implements Runnable {
    public final NativeAdImpl owner;

    public NativeHideTask(NativeAdImpl owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadedAd.loaded = false;
        owner.loadedAd.container.setVisibility(View.GONE);
    }
}
