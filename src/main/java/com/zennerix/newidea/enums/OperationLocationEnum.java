/*
 * Recommendation placements, each pairing an int code from 1 to 7 with a name; getName(Integer)
 * maps a code back to its name by a linear scan.
 */
package com.zennerix.newidea.enums;

/**
 * 推荐的运营位置，name 用于拼接各位置自己的 redis key
 */
public enum OperationLocationEnum {
    HOME_PAGE(1, "homePage"),
    FORUM_HOME_PAGE(2, "forumHomePage"),
    FORUM_PLATE_ELITE(3, "forumPlateElite"),
    FORUM_PLATE_NEWEST(4, "forumPlateNewest"),
    FORUM_TOPIC_NEWEST(5, "forumTopicNewest"),
    FORUM_TOPIC_HOT(6, "forumTopicHot"),
    FORUM_POST_DETAIL(7, "forumPostDetail");

    private final int code;
    private final String name;

    OperationLocationEnum(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * 按位置编码取名称，未知编码返回 null
     */
    public static String getName(Integer code) {
        for (OperationLocationEnum value : values()) {
            // The null check sits inside the loop, so a null code scans every value and returns
            // null; otherwise value.code == code unboxes the Integer.
            if (code != null && value.code == code) {
                return value.name;
            }
        }
        return null;
    }
}
