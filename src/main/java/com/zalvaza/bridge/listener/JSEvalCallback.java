package com.zalvaza.bridge.listener;

/**
 * Receives each script the bridge sends to the game's JS, such as "zsCall.onBannerAdLoad(1);".
 */
public interface JSEvalCallback {
    void onCallJS(String jsCode);
}
