/*
 * AbstractError subtype built either empty or from a NetworkResponse.
 */
package com.zalvaza.sdk.request;

public class ResponseError extends AbstractError {

    public ResponseError() {

    }

    public ResponseError(NetworkResponse networkResponse) {
        super(networkResponse);
    }
}
