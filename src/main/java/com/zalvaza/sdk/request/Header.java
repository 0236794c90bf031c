package com.zalvaza.sdk.request;

/**
 * One response header, name and value.
 */
public class Header {
    public final String name;
    public final String value;

    public Header(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
