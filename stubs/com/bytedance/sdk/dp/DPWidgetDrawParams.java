// Stand-in for ByteDance's DP content SDK (not available here): the settings of a draw widget.
package com.bytedance.sdk.dp;

import android.view.View;

/**
 * Layout settings and listeners of a draw (full-screen video feed) widget.
 */
public class DPWidgetDrawParams {

    /**
     * The stub's DrawFragment reads only the two listeners. These layout values and the close
     * listener go unused, unlike in the real widget.
     */
    public int bottomOffset;

    public int searchLayoutTopMargin;

    public int searchLayoutLeftMargin;

    public boolean hideClose;

    public View.OnClickListener closeListener;

    public IDPDrawListener listener;

    public IDPAdListener adListener;

    public static DPWidgetDrawParams obtain() {
        return new DPWidgetDrawParams();
    }

    public DPWidgetDrawParams bottomOffset(int bottomOffset) {
        this.bottomOffset = bottomOffset;
        return this;
    }

    public DPWidgetDrawParams searchLayoutTopMargin(int margin) {
        searchLayoutTopMargin = margin;
        return this;
    }

    public DPWidgetDrawParams searchLayoutLeftMargin(int margin) {
        searchLayoutLeftMargin = margin;
        return this;
    }

    public DPWidgetDrawParams hideClose(boolean hideClose, View.OnClickListener closeListener) {
        this.hideClose = hideClose;
        this.closeListener = closeListener;
        return this;
    }

    public DPWidgetDrawParams listener(IDPDrawListener listener) {
        this.listener = listener;
        return this;
    }

    public DPWidgetDrawParams adListener(IDPAdListener adListener) {
        this.adListener = adListener;
        return this;
    }
}
