/*
 * Advert status enum with a single constant, PUTAWAY, whose byte code 1 is returned by getType
 * along with its description.
 */
package com.zennerix.newidea.wanzhuan.advertisement.enums;

/**
 * 广告状态
 */
public enum AdvertStatusEunm {
    PUTAWAY((byte) 1, "上架");

    private Byte type;
    private String desc;

    AdvertStatusEunm(Byte type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public Byte getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }
}
