/*
 * Holds a timeout, retry limit and backoff multiplier. The no-argument form gives 2500 ms, one
 * retry and a multiplier of 1.0.
 */
package com.zalvaza.sdk.request;

public class RetryConfig {
    public final float backoffMultiplier;
    /**
     * Starts at 0 and, like timeoutMs, stays mutable, while the limit and multiplier are final.
     */
    public int currentRetries;
    public int timeoutMs;

    public final int maxRetries;

    public RetryConfig() {
        this(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT);
    }

    public static final int DEFAULT_TIMEOUT_MS = 2500;

    private static final int DEFAULT_MAX_RETRIES = 1;
    public static final float DEFAULT_BACKOFF_MULT = 1f;


    public RetryConfig(int timeout, int maxRetries, float backoffMultiplier) {
        this.timeoutMs = timeout;
        this.maxRetries = maxRetries;
        this.backoffMultiplier = backoffMultiplier;
    }
}
