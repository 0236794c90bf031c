/*
 * Error type whose three constructors pass nothing, a cause or a NetworkResponse up to
 * AbstractError.
 */
package com.zalvaza.sdk.request;

public class RequestError extends AbstractError {

    public RequestError() {
        super();
    }

    public RequestError(Throwable cause) {
        super(cause);
    }

    public RequestError(NetworkResponse networkResponse) {
        super(networkResponse);
    }

}
