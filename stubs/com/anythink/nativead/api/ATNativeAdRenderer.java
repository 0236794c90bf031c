package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

import com.anythink.nativead.unitgroup.a_2;

/**
 * Stand-in for the TopOn SDK's native renderer: the app builds the ad's view and fills it.
 */
public interface ATNativeAdRenderer {

    View createView(Context context, int networkType);

    void renderAdView(View view, a_2 adData);
}
