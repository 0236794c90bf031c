// Stand-in for ByteDance's DP content SDK (not available here): a content widget.
package com.bytedance.sdk.dp;

import android.app.Fragment;

/**
 * A content widget, placed in the app as a fragment.
 */
public interface IDPWidget {

    Fragment getFragment2();
}
