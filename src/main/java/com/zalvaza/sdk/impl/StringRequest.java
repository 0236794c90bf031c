/*
 * Hands a queued request's outcome to an HttpClient Callback: success text as it is, or an error
 * as a status code and message.
 */
package com.zalvaza.sdk.impl;

import com.zalvaza.sdk.http.Callback;
import com.zalvaza.sdk.request.AbstractError;
import com.zalvaza.sdk.request.Request;
import com.zalvaza.sdk.request.RetryConfig;

import java.util.Map;

/**
 * A request whose answer is the body as text, handed to an HttpClient Callback.
 */
public class StringRequest extends Request<String> {
    private final Callback callback;

    public StringRequest(String url, Map<String, String> headers, RetryConfig retryConfig, Callback callback) {
        super(url, headers, retryConfig);
        this.callback = callback;
    }

    public void deliverResponse(String response) {
        // The body arrives already decoded as UTF-8 text by the queue.
        callback.onSuccess(response);
    }

    @Override
    public void deliverError(AbstractError error) {
        // A server answer gives its status, e.g. 404 with the message "HTTP 404"; a failure
        // without an answer, such as an I/O error, gives -1.
        int code = error.networkResponse != null ? error.networkResponse.statusCode : -1;
        callback.onFailure(code, error.getMessage());
    }
}
