package com.zalvaza.sdk.adbase;

/**
 * State of one ad network's SDK: whether its classes are present, and whether ZUSdk has
 * initialized it.
 */
public abstract class AdStatus {
    public boolean initialized;

    public abstract boolean isAvailable();
}
