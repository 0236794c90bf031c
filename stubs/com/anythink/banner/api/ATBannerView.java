package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

/**
 * Stand-in for the TopOn SDK's banner view. A load answers later on the main looper: it fills
 * (a plain placeholder inside this view) unless the placement id starts with "nofill"; a filled
 * banner reports its show at the first layout that finds it visible on screen.
 */
public class ATBannerView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String placementId;
    private ATBannerListener listener;
    private boolean filled;
    private boolean shown;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (placementId.startsWith("nofill")) {
                listener.onBannerFailed(new AdError("4001", "no fill"));
                return;
            }
            TextView view = new TextView(getContext());
            view.setText("Ad");
            view.setBackgroundColor(Color.LTGRAY);
            removeAllViews();
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            filled = true;
            shown = false;
            listener.onBannerLoaded();
        });
    }

    private final ViewTreeObserver.OnGlobalLayoutListener check = () -> {
        if (filled && !shown && isShown()) {
            shown = true;
            listener.onBannerShow(new ATAdInfo(placementId));
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(check);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(check);
        super.onDetachedFromWindow();
    }
}
