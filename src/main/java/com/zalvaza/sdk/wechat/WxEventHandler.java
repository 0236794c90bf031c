package com.zalvaza.sdk.wechat;

/**
 * Marker type with no methods, held in WxRegistry.wxHandler.
 */
public interface WxEventHandler {
}
