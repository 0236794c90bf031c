/*
 * A plain holder that exposes the ad unit id, ecpm and request id through the ZUAdInfo getters.
 * The fields are public and set by callers, so they read null or 0 until assigned.
 */
package com.zalvaza.sdk.info;

import com.zalvaza.ad.ZUAdInfo;

/**
 * Sdk广告基本信息
 */
public class SdkAdInfo extends ZUAdInfo {

    public int ecpm;
    public String adUnitId;
    public String requestId;

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public int getEcpm() {
        return ecpm;
    }

    @Override
    public String getRequestId() {
        return requestId;
    }
}
