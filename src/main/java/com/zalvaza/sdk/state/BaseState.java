package com.zalvaza.sdk.state;

/**
 * A tracker held in SdkParams.trackers.
 */
public abstract class BaseState {
}
