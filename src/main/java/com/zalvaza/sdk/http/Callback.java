package com.zalvaza.sdk.http;

/**
 * Hears the outcome of an HttpClient request on the main thread: the answer's body, or an error code
 * (the HTTP status, or -1 when no answer came) and message.
 */
public interface Callback {
    void onSuccess(Object data);

    void onFailure(int errCode, String errMsg);
}
