package com.bytedance.msdk.api.v2.slot;

/**
 * Stand-in for the GroMore mediation SDK's per-network slot options (GDT, Baidu). The stand-in
 * has no networks behind it, so an option carries nothing.
 */
public class GMAdOptionUtil {

    public static Option.Builder getGMAdSlotGDTOption() {
        return new Option.Builder();
    }

    public static Option.Builder getGMAdSlotBaiduOption() {
        return new Option.Builder();
    }

    public static class Option {

        public static class Builder {
            public Option build() {
                return new Option();
            }
        }
    }
}
