package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

/**
 * Stand-in for the TopOn SDK's banner view. A load answers later on the main looper: it fills
 * (a plain placeholder inside this view) unless the placement id starts with "nofill"; a filled
 * banner reports its show once it is first visible on screen.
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

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        if (isVisible && filled && !shown) {
            shown = true;
            handler.post(() -> listener.onBannerShow(new ATAdInfo(placementId)));
        }
    }
}
