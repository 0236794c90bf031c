/*
 * Runs one network thread per queue that takes requests in FIFO order, sends each as a GET over
 * HttpURLConnection, and posts exactly one outcome per request that is not canceled when taken.
 * Retries count against the request's own RetryConfig, growing its timeout after each failed
 * attempt.
 */
package com.zalvaza.sdk.request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Sends queued requests one by one on its network thread over HttpURLConnection, retrying as each
 * request's RetryConfig allows, and hands the outcome to the delivery.
 */
public class RequestQueue {
    /**
     * Unbounded; the network thread takes requests from it in the order added.
     */
    public final BlockingQueue<Request> queue = new LinkedBlockingQueue<>();
    private final ResponseDelivery delivery;

    public RequestQueue(ResponseDelivery delivery) {
        this.delivery = delivery;
        // One daemon thread per queue, started by the constructor.
        Thread thread = new Thread(this::dispatch, "zs-request");
        thread.setDaemon(true);
        thread.start();
    }

    public void add(Request request) {
        new RequestEnqueueTask(this, request).run();
    }

    private void dispatch() {
        while (true) {
            Request request;
            try {
                // Blocks until a request arrives; an interrupt ends the thread.
                request = queue.take();
            } catch (InterruptedException e) {
                return;
            }
            // A request canceled before sending is only marked and gets no response.
            if (request.isCanceled()) {
                request.finish("network-discard-cancelled");
                continue;
            }
            delivery.postResponse(request, perform(request));
        }
    }

    private Response<String> perform(Request request) {
        RetryConfig retry = request.retryConfig;
        while (true) {
            AbstractError error;
            try {
                NetworkResponse response = execute(request, retry.timeoutMs);
                // Only 2xx counts as success; other statuses become a ResponseError carrying the
                // response, and I/O failures a RequestError.
                if (response.statusCode >= 200 && response.statusCode < 300) {
                    return new Response<>(new String(response.data, "UTF-8"), null);
                }
                error = new ResponseError(response);
            } catch (IOException e) {
                error = new RequestError(e);
            }
            // Retries stop when used up or when the request was canceled meanwhile; e.g.
            // maxRetries 2 allows up to 3 attempts.
            if (retry.currentRetries >= retry.maxRetries || request.isCanceled()) {
                return new Response<>(null, error);
            }
            retry.currentRetries++;
            // The timeout grows by itself times the multiplier, e.g. 2500 ms with 1.0 becomes 5000
            // ms, then 10000 ms. The counters live in the request's RetryConfig.
            retry.timeoutMs += (int) (retry.timeoutMs * retry.backoffMultiplier);
            request.addMarker("retry");
        }
    }

    private static NetworkResponse execute(Request<?> request, int timeoutMs) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            for (Map.Entry<String, String> header : request.headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            int status = connection.getResponseCode();
            // Statuses of 400 and above carry their body in the error stream, which can be null,
            // hence the check below.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                in.close();
            }
            return new NetworkResponse(status, body.toByteArray());
        } finally {
            // Runs whether the read succeeded or threw, releasing the connection in both cases.
            connection.disconnect();
        }
    }
}
