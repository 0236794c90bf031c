/*
 * Receives show, click and render events for one GroMore native express ad of a GroMoreNativeAd. A
 * successful render replaces the container's contents with the express view; a show records the
 * eCPM and notifies the showListener; a render failure clears loaded.
 */
package com.zalvaza.sdk.gromore;

import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.zalvaza.ad.ZUNativeAd;
import com.zalvaza.sdk.ads.NativeAdImpl;
import com.zalvaza.sdk.info.SdkAdInfo;
import com.zalvaza.sdk.nativead.NativeAdListener;

public class GroMoreNativeListener implements GMNativeExpressAdListener {

    public final GMNativeAd nativeAd;
    public final GroMoreNativeAd owner;


    public GroMoreNativeListener(GroMoreNativeAd owner,
                                        GMNativeAd nativeAd) {
        this.owner = owner;
        this.nativeAd = nativeAd;
    }


    @Override
    public void onAdShow() {
        // Reads the owner's current nativeAd, not the one passed to the constructor; the two match
        // unless a later load replaced it.
        owner.adInfo.ecpm = (int)Double.parseDouble(owner.nativeAd.getPreEcpm());
        SdkAdInfo info = owner.adInfo;
        NativeAdListener listener = owner.listener;
        if (listener != null) {
            ZUNativeAd.ZUNativeAdListener showListener = ((NativeAdImpl) listener).showListener;
            if (showListener != null) {
                showListener.onNativeAdShow(info);
            }
        }
    }

    @Override
    public void onAdClick() {
        NativeAdListener listener = owner.listener;
        if (listener != null) {
            NativeAdImpl nativeAdImpl = (NativeAdImpl) listener;
        }
    }

    @Override
    public void onRenderSuccess(float width, float height) {
        // 渲染成功后进行广告展示
        //获取模板广告View

        View expressView = nativeAd.getExpressView();
        //渲染成功后，把获取到的模板View渲染到自己的容器中
        int pxWidth = width == -1.0F && height == -2.0F ? -1 : owner.slot.getWidth();
        // A reported size of -1 by -2 maps to MATCH_PARENT width and WRAP_CONTENT height; any
        // other size uses the slot's pixel width and height, so a 360 by 200 render in a 720 by
        // 400 slot gets 720 by 400.
        int pxHeight = width == -1.0F && height == -2.0F ? -2 : owner.slot.getHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(pxWidth, pxHeight);
        owner.container.removeAllViews();
        owner.container.addView(expressView, params);
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        GroMoreNativeAd.setRenderFailed(owner, false);
    }

}
