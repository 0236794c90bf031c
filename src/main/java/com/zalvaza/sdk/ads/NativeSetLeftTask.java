/*
 * Stores a left offset in pixels on the ad slot and writes it into the leftMargin of every adapter
 * container. Every layer therefore sits at the same horizontal position, whichever one loads.
 */
package com.zalvaza.sdk.ads;

import com.zalvaza.sdk.nativead.NativeAdBase;

public class NativeSetLeftTask implements Runnable {
    public final NativeAdImpl owner;
    public final int px;

    public NativeSetLeftTask(NativeAdImpl owner, int px) {
        this.owner = owner;
        this.px = px;
    }

    @Override
    public void run() {
        owner.adSlot.setLeft(px);
        for (NativeAdBase adapter : owner.adapters) {
            adapter.containerParams.leftMargin = px;
            // Setting the params again makes the view pick up the changed margin; changing the
            // field alone does not trigger a relayout.
            adapter.container.setLayoutParams(adapter.containerParams);
        }
    }
}
