package com.zalvaza.sdk.tracking;

/**
 * The tracker's settings within ZTConfig: the app id the tracker is set up with.
 */
public class TrackingConfig {
    public String appId;
}
