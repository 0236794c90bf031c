// Stand-in for ByteDance's DP content SDK (not available here): the content events of a widget.
package com.bytedance.sdk.dp;

import java.util.List;
import java.util.Map;

/**
 * Hears the videos, pages, requests and clicks of a draw (full-screen video feed) widget.
 */
public interface IDPDrawListener {

    void onDPRefreshFinish();

    void onDPVideoCompletion(Map<String, Object> map);

    void onDPVideoPause(Map<String, Object> map);

    void onDPVideoContinue(Map<String, Object> map);

    void onDPVideoPlay(Map<String, Object> map);

    void onDPClickAvatar(Map<String, Object> map);

    void onDPClickAuthorName(Map<String, Object> map);

    void onDPClickLike(boolean like, Map<String, Object> map);

    void onDPClose();

    void onDPVideoOver(Map<String, Object> map);

    void onDPPageChange(int position);

    void onDPPageChange(int position, Map<String, Object> map);

    void onDPRequestStart(Map<String, Object> map);

    void onDPRequestSuccess(List<Map<String, Object>> list);

    void onDPRequestFail(int code, String msg, Map<String, Object> map);

    void onDPClickComment(Map<String, Object> map);

    void onDPReportResult(boolean success, Map<String, Object> map);

    void onDPReportResult(boolean success);
}
