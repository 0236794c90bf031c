package com.zalvaza.sdk.request;

/**
 * Hands a request's outcome back to its caller.
 */
public interface ResponseDelivery {
    void postResponse(Request<?> request, Response<?> response);
}
