package com.anythink.nativead.unitgroup;

import android.view.View;

/**
 * Stand-in for the TopOn SDK's native ad data handed to a renderer: its media view.
 */
public class a_2 {
    private final View mediaView;

    public a_2(View mediaView) {
        this.mediaView = mediaView;
    }

    public View getAdMediaView() {
        return mediaView;
    }
}
