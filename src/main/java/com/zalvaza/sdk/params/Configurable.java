package com.zalvaza.sdk.params;

/**
 * The settings ZTSdk holds as sdkImpl.
 */
public interface Configurable {
}
