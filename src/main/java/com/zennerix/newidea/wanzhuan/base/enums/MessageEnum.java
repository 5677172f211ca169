/*
 * Nine message kinds with distinct int codes 1 to 9 and Chinese descriptions, read through getType
 * and getDesc.
 */
package com.zennerix.newidea.wanzhuan.base.enums;

/**
 * 消息类型枚举，type 存入消息表并随推送下发
 */
public enum MessageEnum {
    ACCEPT_APPRENTICE(1, "收徒通知"),
    ADD_DISCIPLE(2, "徒孙奖励"),
    PROMOTION(3, "等级晋升"),
    MONEY_CHANGE_NOTICE(4, "资金变动"),
    WITHDRAW_DEPOSIT(5, "提现"),
    WAKE_APPRENTICE(6, "唤醒徒弟"),
    FIRST_RECRUIT(7, "首次收徒"),
    RED_PACKET_AWARD(8, "红包收徒奖励"),
    NEWS(9, "资讯推送");

    private int type;

    private String desc;

    MessageEnum(int type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public int getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }
}
