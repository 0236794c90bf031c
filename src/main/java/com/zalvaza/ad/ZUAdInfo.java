package com.zalvaza.ad;

/**
 * What an ad reports when it shows: its network unit id, its price (ecpm, in cents) and the id of
 * the request that filled it.
 */
public abstract class ZUAdInfo {

    public abstract String getAdUnitId();

    public abstract int getEcpm();

    public abstract String getRequestId();
}
