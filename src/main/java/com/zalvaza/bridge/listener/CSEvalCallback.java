package com.zalvaza.bridge.listener;

/**
 * Receives each bridge answer for native callers as a method name and its data (JSON or text).
 */
public interface CSEvalCallback {
    void onCallCS(String method, String data);
}
