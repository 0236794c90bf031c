/*
 * Runnable that NativeAdImpl.show() posts so that the loaded ad's container is shown on the UI
 * thread.
 */
package com.zalvaza.sdk.ads;

public class NativeShowTask implements Runnable {
    public final NativeAdImpl owner;

    public NativeShowTask(NativeAdImpl owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadedAd.showContainer();
    }
}
