package com.zalvaza.sdk.request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A GET request for the RequestQueue: its url (query included), headers and retry settings; a canceled
 * request is not sent and gets no callback.
 */
public abstract class Request<T> {
    public final String url;
    public final Map<String, String> headers;
    public final RetryConfig retryConfig;
    public final List<String> markers = new ArrayList<>();
    private volatile boolean canceled;
    private boolean delivered;

    public Request(String url, Map<String, String> headers, RetryConfig retryConfig) {
        this.url = url;
        this.headers = headers;
        this.retryConfig = retryConfig;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void markDelivered() {
        delivered = true;
    }

    public synchronized void addMarker(String tag) {
        markers.add(tag);
    }

    public void finish(String tag) {
        addMarker(tag);
    }

    public abstract void deliverError(AbstractError error);
}
