package com.zalvaza.sdk.request;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Declares only Entry: one cached response's body bytes, etag, server timestamps, ttl values and
 * headers.
 */
public interface Cache {

    class Entry {
        public byte[] data;
        public String etag;
        public long serverDate;

        public long lastModified;
        public long ttl;

        public long softTtl;

        /**
         * Starts as an immutable empty map, so replace it rather than add to it. headerList starts
         * null.
         */
        public Map<String, String> responseHeaders = Collections.emptyMap();

        public List<Header> headerList;
    }
}
