package com.zalvaza.sdk.wechat;

/**
 * Hears the outcome of a WeChat sign-in, held in WxRegistry.wxHandler.
 */
public interface WxEventHandler {
    void onAuthResult(int errCode, String errMsg, String extra);
}
