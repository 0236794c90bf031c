/*
 * Runnable that InterstitialAdImpl.show() posts to the UI thread; it shows owner.loadedAd and
 * passes the caller's option string through unchanged.
 */
package com.zalvaza.sdk.ads;

public class InterstitialShowTask implements Runnable {
    public final InterstitialAdImpl owner;
    public final String data;

    public InterstitialShowTask(InterstitialAdImpl owner, String data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        // loadedAd is read when the task runs, not when it was posted.
        owner.loadedAd.show(data);
    }
}
