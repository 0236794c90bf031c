/*
 * RequestError subtype built empty or from a Throwable cause; unlike its parent, it has no
 * NetworkResponse constructor.
 */
package com.zalvaza.sdk.request;

public class ServerError extends RequestError {
    public ServerError() {
    }

    public ServerError(Throwable cause) {
        super(cause);
    }

}
