// Stand-in for the WeChat sign-in SDK (not available here): a sign-in request.
package com.zalvaza.sdk.request;

/**
 * A WeChat sign-in request: the OAuth scope asked for and the state echoed in the answer.
 */
public class AuthRequest {

    public String scope;

    public String state;
}
