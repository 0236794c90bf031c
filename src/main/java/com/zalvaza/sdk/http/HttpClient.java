/*
 * Turns an HttpRequest into a GET URL with its params encoded in the query and queues it as a
 * StringRequest on one shared RequestQueue. The queue is built on the first send with a delivery
 * bound to the main looper, so callbacks arrive on the main thread.
 */
package com.zalvaza.sdk.http;

import android.content.Context;
import android.os.Handler;

import com.zalvaza.sdk.impl.StringRequest;
import com.zalvaza.sdk.request.ExecutorDelivery;
import com.zalvaza.sdk.request.RequestQueue;
import com.zalvaza.sdk.request.RetryConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Sends HttpRequests through one RequestQueue and answers their Callbacks on the main thread.
 */
public class HttpClient {
    /**
     * Created on the first getInstance call.
     */
    private static HttpClient instance;
    private RequestQueue queue;

    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    /**
     * Queues the request as a GET with its params in the query; the returned request can be
     * canceled, after which the callback hears nothing.
     */
    public synchronized StringRequest send(Context context, HttpRequest request, Callback callback) {
        // Built once; later calls reuse it and ignore the context they pass.
        if (queue == null) {
            queue = new RequestQueue(new ExecutorDelivery(new Handler(context.getMainLooper())));
        }
        StringBuilder url = new StringBuilder(request.url);
        if (request.params != null) {
            char separator = request.url.contains("?") ? '&' : '?';
            for (Map.Entry<String, String> param : request.params.entrySet()) {
                url.append(separator).append(encode(param.getKey())).append('=').append(encode(param.getValue()));
                separator = '&';
            }
        }
        // The request's retryCount sets the maximum retries; the timeout and backoff are the
        // defaults.
        RetryConfig retry = new RetryConfig(RetryConfig.DEFAULT_TIMEOUT_MS, request.retryCount,
                RetryConfig.DEFAULT_BACKOFF_MULT);
        StringRequest stringRequest = new StringRequest(url.toString(), request.headers, retry, callback);
        queue.add(stringRequest);
        return stringRequest;
    }

    private static String encode(String value) {
        try {
            // A null key or value is sent empty, e.g. a param with a null value becomes "k=".
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 support is required on every Java platform, so this branch is not expected to
            // run.
            throw new IllegalStateException(e);
        }
    }
}
