/*
 * SecurityResult.setResult calls onResult once per queued callback with the stored code and
 * message.
 */
package com.zalvaza.sdk.security;

public interface SecurityCallback {
    void onResult(int code, String message);
}
