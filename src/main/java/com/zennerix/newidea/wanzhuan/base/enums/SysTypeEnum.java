/*
 * Categories of system parameters, each pairing a type code with a Chinese description;
 * getSysTypeEnum maps a code string to its description.
 */
package com.zennerix.newidea.wanzhuan.base.enums;

/**
 * 系统参数分类枚举
 */
public enum SysTypeEnum {
    BUSINESS("BUSINESS","业务参数"),
    SMS_DASHENG("SMS_DASHENG","大圣参数"),
    SYSTEM("SYSTEM","系统参数"),
    SMS("SMS","短信参数"),
    RONGHUI("RONGHUI","融汇通道"),
    SMS_CHUANGLAN("SMS_CHUANGLAN","创蓝短信");
    private String type;

    private String desc;

    SysTypeEnum(String type, String desc){
        this.type=type;
        this.desc=desc;
    }

    /**
     * Scans values() in order and compares with equals on the stored type, so an unknown code or a
     * null argument matches nothing and returns null.
     */
    public static String getSysTypeEnum(String type){
        for(SysTypeEnum sysTypeEnum: SysTypeEnum.values()){
            if (sysTypeEnum.getType().equals(type)){
                return sysTypeEnum.getDesc();
            }
        }
        return null;
    }

    public String getType() {
        return type;
    }

    /**
     * The setters change the single shared enum constant, so later getSysTypeEnum lookups see the
     * new values.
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
