package com.zalvaza.sdk.state;

/**
 * A tracker that page and event calls reach once it is initialized.
 */
public class DefaultState extends BaseState {
    public boolean initialized;
}
