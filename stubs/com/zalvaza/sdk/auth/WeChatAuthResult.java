// Stand-in for the WeChat sign-in SDK (not available here): WeChat's sign-in answer.
package com.zalvaza.sdk.auth;

import com.zalvaza.sdk.model.AuthResult;

/**
 * WeChat's answer to a sign-in request (type 1): the sign-in code and the request's state.
 */
public class WeChatAuthResult extends AuthResult {

    public String code;

    public String state;

    @Override
    public int getType() {
        return 1;
    }
}
