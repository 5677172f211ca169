/*
 * Five user levels with codes 1 to 5 in ascending order, each carrying a display name;
 * getLevelEunm maps a code back to its name.
 */
package com.zennerix.newidea.wanzhuan.base.enums;

/**
 * 用户等级枚举
 */
public enum LevelEunm {
    INITIAL_USER((byte) 1, "初级用户"),
    BRONZE_USER((byte) 2, "青铜用户"),
    SILVER_USER((byte) 3, "白银用户"),
    GOLD_USER((byte) 4, "黄金用户"),
    DIAMOND_USER((byte) 5, "钻石用户");

    private Byte type;

    private String desc;

    LevelEunm(Byte type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    /**
     * 根据等级取等级名称，未知等级返回null
     */
    public static String getLevelEunm(byte type) {
        for (LevelEunm level : values()) {
            // The Byte field is unboxed for ==, so values are compared, not references; 3 returns
            // SILVER_USER's name, while 0 or 6 finds no match and gives null.
            if (level.type == type) {
                return level.desc;
            }
        }
        return null;
    }

    public Byte getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }
}
