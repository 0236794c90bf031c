/*
 * Empty interface declaring no methods or constants.
 */
package com.zalvaza.sdk.request;

public interface Marker {

}
