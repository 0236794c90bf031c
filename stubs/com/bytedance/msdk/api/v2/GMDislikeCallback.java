package com.bytedance.msdk.api.v2;

/**
 * Stand-in for the GroMore mediation SDK's dislike dialog callback.
 */
public interface GMDislikeCallback {

    void onSelected(int index, String reason);

    void onCancel();

    void onRefuse();

    void onShow();
}
