// Stand-in for the WeChat sign-in SDK (not available here): a sign-in answer.
package com.zalvaza.sdk.model;

/**
 * An answer to a sign-in request.
 */
public abstract class AuthResult extends BaseResponse {
}
