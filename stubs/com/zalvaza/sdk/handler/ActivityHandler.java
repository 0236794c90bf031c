// Stand-in for the WeChat sign-in SDK (not available here): the handle that SdkLoader.load gives.
package com.zalvaza.sdk.handler;

/**
 * What SdkLoader.load returns; the sign-in calls are on AuthActivityHandler.
 */
public interface ActivityHandler {
}
