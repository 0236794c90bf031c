/*
 * Runnable that RewardedVideoAdImpl.show() posts to the UI thread; it shows owner.loadedAd with
 * the caller's option string passed through unchanged.
 */
package com.zalvaza.sdk.ads;

public class RewardedShowTask implements Runnable {
    public final RewardedVideoAdImpl owner;
    public final String data;

    public RewardedShowTask(RewardedVideoAdImpl owner, String data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        owner.loadedAd.show(data);
    }
}
