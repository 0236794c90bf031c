package com.zalvaza.sdk.request;

/**
 * Base of the request errors: a failed request, with the server's answer when there was one.
 */
public class AbstractError extends Exception {
    public final NetworkResponse networkResponse;

    public AbstractError() {
        networkResponse = null;
    }

    public AbstractError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }

    public AbstractError(NetworkResponse networkResponse) {
        super("HTTP " + networkResponse.statusCode);
        this.networkResponse = networkResponse;
    }
}
