// Stand-in for ByteDance's DP content SDK (not available here): the ad events of a widget.
package com.bytedance.sdk.dp;

import java.util.Map;

/**
 * Hears the ads that play inside a content widget.
 */
public interface IDPAdListener {

    void onDPAdRequest(Map<String, Object> extra);

    void onDPAdRequestSuccess(Map<String, Object> extra);

    void onDPAdRequestFail(int code, String msg, Map<String, Object> extra);

    void onDPAdFillFail(Map<String, Object> extra);

    void onDPAdShow(Map<String, Object> extra);

    void onDPAdClicked(Map<String, Object> extra);

    void onDPAdPlayStart(Map<String, Object> extra);

    void onDPAdPlayComplete(Map<String, Object> extra);

    void onDPAdPlayPause(Map<String, Object> extra);

    void onDPAdPlayContinue(Map<String, Object> extra);
}
