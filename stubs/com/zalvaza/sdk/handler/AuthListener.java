// Stand-in for the WeChat sign-in SDK (not available here): the receiver of WeChat's answers.
package com.zalvaza.sdk.handler;

import com.zalvaza.sdk.model.AuthResult;
import com.zalvaza.sdk.model.BaseResponse;

/**
 * Hears the answers that AuthActivityHandler.handleIntent finds in an intent.
 */
public interface AuthListener {

    void onEvent(BaseResponse resp);

    void onAuthResult(AuthResult result);
}
