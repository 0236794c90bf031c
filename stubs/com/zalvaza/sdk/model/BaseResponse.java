// Stand-in for the WeChat sign-in SDK (not available here): an answer from WeChat.
package com.zalvaza.sdk.model;

/**
 * An answer from WeChat: error code (0 is success), optional message, and its type.
 */
public abstract class BaseResponse {

    public int errCode;

    public String errMsg;

    public abstract int getType();
}
