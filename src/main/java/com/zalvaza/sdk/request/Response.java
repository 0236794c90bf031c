package com.zalvaza.sdk.request;

/**
 * The outcome handed to a ResponseDelivery: a result, or an error.
 */
public class Response<T> {
    public final T result;
    public final AbstractError error;
    public boolean intermediate;

    public Response(T result, AbstractError error) {
        this.result = result;
        this.error = error;
    }
}
