/*
 * When the user picks a dislike option, empties the owning native ad's container and clears its
 * loaded flag, so the next load fetches a new ad; the other callbacks do nothing.
 */
package com.zalvaza.sdk.gromore;

import com.bytedance.msdk.api.v2.GMDislikeCallback;

public class GroMoreDislikeListener implements GMDislikeCallback {

    public final GroMoreNativeAd owner;

    public GroMoreDislikeListener(GroMoreNativeAd owner) {
        this.owner = owner;
    }

    @Override
    public void onSelected(int index, String s) {
        owner.container.removeAllViews();
        GroMoreNativeAd.setDisliked(owner, false);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onRefuse() {

    }

    @Override
    public void onShow() {

    }
}
