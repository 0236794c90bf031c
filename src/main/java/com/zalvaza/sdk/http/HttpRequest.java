package com.zalvaza.sdk.http;

import java.util.Map;

/**
 * What HttpClient sends: method 0 is a GET with params as the query; retryCount retries follow a
 * failure. mode is the caller's answer mode, kept as given.
 */
public class HttpRequest {
    public String url;
    public int method;
    public Map<String, String> headers;
    public Map<String, String> params;
    public int mode;
    public int retryCount;
}
