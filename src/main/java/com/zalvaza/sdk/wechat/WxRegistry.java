/*
 * Static state shared by the WeChat classes: the SDK handler, an init flag, the result listener
 * and error codes.
 */
package com.zalvaza.sdk.wechat;

import com.zalvaza.sdk.handler.ActivityHandler;

public class WxRegistry {
    
    public static ActivityHandler sdkHandler;
    
    public static boolean initialized = false;
    
    public static WxEventHandler wxHandler;

    public enum WxErrorCode {
        ERR_OK,
        ERR_INIT,
        ERR_INSTALL;
    }
}
