/*
 * Runnable that adds one request to the RequestQueue's inner queue using put, which may wait.
 */
package com.zalvaza.sdk.request;

public class RequestEnqueueTask implements Runnable {
    public final RequestQueue queue;
    public final Request request;

    public RequestEnqueueTask(RequestQueue queue, Request request) {
        this.queue = queue;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            queue.queue.put(request);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
