/*
 * Lists the advert placement types, each pairing a numeric string code with a Chinese description,
 * and maps a code back to its description.
 */
package com.zennerix.newidea.wanzhuan.advertisement.enums;

import java.text.ParseException;

/**
 * 广告类型
 */
public enum  AdvertTypeEnum {
    SHOUYE_TANCH("1","首页弹窗广告"),
    USER_CENTER("2","个人中心随机广告"),
    MAKE_MONEY("3","赚钱中心轮播广告"),
    LIST_ADVERT("4","列表广告"),
    MONEY_CENTER("5","赚钱中心公告"),
    SHOUYE_XIANFU("6","首页悬浮广告"),
    KAIZHAN_ADVERT("7","开屏广告");

    private String type;
    private String desc;

    AdvertTypeEnum(String type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    /**
     * Scans values() in order and compares with getType().equals(type), so both an unknown code
     * and a null argument fall through to null; for example "2" returns the USER_CENTER
     * description.
     */
    public static String getAdvertTypeEnum(String type) {
        for (AdvertTypeEnum advertTypeEnum : AdvertTypeEnum.values()) {
            if (advertTypeEnum.getType().equals(type)) {
                return advertTypeEnum.getDesc();
            }
        }
        return null;
    }

    /**
     * Prints the description for code "2" as a manual check.
     */
    public static void main(String[] arg) throws ParseException {
        String s=getAdvertTypeEnum("2");
        System.out.print(s);
    }

    public String getType() {
        return type;
    }

    /**
     * Each constant is a single shared instance, so this setter changes the code seen by every
     * later lookup.
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
