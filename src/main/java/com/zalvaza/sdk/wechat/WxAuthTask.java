/*
 * Runnable that starts a WeChat sign-in with the snsapi_userinfo scope, passing its state through
 * WxRegistry.sdkHandler.
 */
package com.zalvaza.sdk.wechat;

import com.zalvaza.sdk.handler.AuthActivityHandler;
import com.zalvaza.sdk.request.AuthRequest;

public final class WxAuthTask implements Runnable {

    public final String authState;

    public WxAuthTask(String state) {
        authState = state;
    }

    @Override
    public void run() {
        AuthRequest authRequest = new AuthRequest();
        authRequest.scope = "snsapi_userinfo";
        authRequest.state = authState;
        ((AuthActivityHandler) WxRegistry.sdkHandler).sendRequest(authRequest);
    }

}
