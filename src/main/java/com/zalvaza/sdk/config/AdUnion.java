/*
 * Ad network codes with display names; config entries store the int code, which is compared
 * against getType().
 */
package com.zalvaza.sdk.config;

/**
 * 广告联盟枚举
 */
public enum AdUnion {
    CPM(0, ""),
    PANGLE(1, "穿山甲"),
    GDT(2, "优量汇"),
    KW(3, "快手联盟"),
    TopOn(6, "TopOn"),
    BXM(7, "变现猫"),
    GroMore(8, "M聚合"),
    TradPlus(9, "TradPlus"),
    Modoo(10, "魔度");

    public final int type;
    public final String name;

    AdUnion(int type, String name) {
        this.type = type;
        this.name = name;
    }

    /**
     * Linear search over all constants; an unknown code falls back to CPM, so getUnion(4) returns
     * CPM because no constant uses 4.
     */
    public static AdUnion getUnion(int type) {
        for (AdUnion unionEnum : AdUnion.values()) {
            if (unionEnum.getType() == type) {
                return unionEnum;
            }
        }
        return CPM;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
