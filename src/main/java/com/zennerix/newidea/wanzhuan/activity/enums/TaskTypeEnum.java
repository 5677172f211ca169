/*
 * Lists the task kinds a user can complete, each holding a byte code, a display label and an array
 * of the column names the comments say correspond to database fields. The two static lookups scan
 * values() in declaration order and return the first match for a byte code, or null when none
 * matches. Codes run from 1 to 26, each used once. The setters change the single shared constant,
 * so any such change is seen by every later lookup in the program.
 */
package com.zennerix.newidea.wanzhuan.activity.enums;

/**
 * 做任务时候的任务类型
 */
public enum TaskTypeEnum {


    BIND_WEIXIN((byte) 1, "绑定微信", new String[]{"otherReward","goldReward"}),

    RECRUIT_FIRST((byte) 2, "首次收徒", new String[]{"recruitMoney","moneyReward"}),

    PUSH_NEWS_OPEN((byte) 3, "开启新闻推送通知", new String[]{"otherReward","goldReward"}),

    MATCHES_CONTACTS((byte) 4, "匹配通讯录", new String[]{"otherReward","goldReward"}),

    APPRENTICE((byte) 5, "拜师学艺", new String[]{"moneyReward","redPacketMoney"}),

    ADD_RECRUIT((byte) 6, "邀请收徒", new String[]{"recruitMoney","moneyReward"}),

    /**
     * With READ_ARTICLE, this is one of only two constants whose column list has three entries
     * rather than two, so callers must not assume a fixed array length.
     */
    ADD_DISCIPLE((byte) 7, "收取徒孙", new String[]{"discipleReward","moneyReward","redPacketMoney"}),

    FRIEND_READ((byte) 8, "好友阅读", new String[]{"articalReadByShare","goldReward"}),
    /**
     * #分享新闻
     */
    SHARE_ARTICLE((byte) 9, "分享新闻", new String[]{"shareArtical","goldReward"}),
    /**
     * #阅读文章
     */
    READ_ARTICLE((byte) 10, "阅读新闻", new String[]{"readReward","tribute","goldReward"}),

    READ_PUSH_ARTICLE((byte) 11, "阅读推送新闻", new String[]{"otherReward","goldReward"}),

    DIVULGE_INCOME((byte) 12, "晒收入", new String[]{"showIncome","goldReward"}),

    ECRUIT_BY_SHARE_FRIEND((byte) 13, "分享到朋友圈收徒", new String[]{"otherReward","goldReward"}),

    ECRUIT_BY_SHARE_WEIXIN((byte) 14, "分享到微信收徒", new String[]{"otherReward","goldReward"}),

    AWAKE_PUPIL((byte) 15, "唤醒徒儿", new String[]{"otherReward","goldReward"}),

    QUESTIONAIRE_REWARD((byte) 16, "有奖问卷", new String[]{"otherReward","goldReward"}),

    GOOD_ADVICE_REWARD((byte) 17, "优质建议奖", new String[]{"otherReward","goldReward"}),

    REGISTER((byte) 18, "用户注册", new String[]{"moneyReward","redPacketMoney"}),

    MONEY_TREE((byte) 19, "摇钱树", new String[]{"otherReward","goldReward"}),
    /**
     * #每日签到
     */
    SIGN_DAILY((byte) 20, "每日签到", new String[]{"otherReward","goldReward"}),

    EARNING_BY_TRIBUTE((byte) 21, "徒儿进贡", new String[]{"totalTribute","goldReward"}),

    MEONEY_TREE_BY_SHARE((byte) 22, "分享摇钱树到朋友圈", new String[]{"otherReward","goldReward"}),

    LEVEL_REWARD_PER_MONTH((byte) 23, "用户等级每月奖励", new String[]{"otherReward","goldReward"}),

    GOLD_CONVERT_TO_COIN((byte) 24, "金币兑换成零钱", new String[]{"moneyReward","convertMoney"}),

    RED_PACKAGE((byte) 25, "红包邀请注册", new String[]{"moneyReward","redPacketMoney"}),

    /**
     * The semicolon ends the constant list. A new constant needs an unused code, because the
     * lookups return the first constant that matches.
     */
    RED_PACKAGE_LEVEL((byte) 26, "红包邀请奖励", new String[]{"otherReward","goldReward"});



    /**
     * Compares each constant's code with the argument and returns that constant's label, for
     * example the label of SHARE_ARTICLE for 9. Any other value, such as 0 or 27, gives null.
     */
    public static String getDescByType(byte type) {
        TaskTypeEnum[] values = TaskTypeEnum.values();
        for (TaskTypeEnum taskTypeEnum : values) {
            if (taskTypeEnum.getType() == type) {
                return taskTypeEnum.getDesc();
            }
        }
        return null;
    }
    /**
     * Uses the same scan but returns the constant's own array, not a copy, so writing into the
     * result changes the columns for every later caller. Unknown codes give null, so check before
     * iterating.
     */
    public static String[] getTableColumByType(byte type) {
        TaskTypeEnum[] values = TaskTypeEnum.values();
        for (TaskTypeEnum taskTypeEnum : values) {
            if (taskTypeEnum.getType() == type) {
                return taskTypeEnum.getTableColumn();
            }
        }
        return null;
    }

    /**
     * 类型
     */
    private byte type;

    /***
     * 描述
     */
    private String desc;
    /**
     *  数据库里面对应的字段
     */
    private String[] tableColumn;

    TaskTypeEnum(byte type, String desc,String [] tableColumn) {
        this.type = type;
        this.desc = desc;
        this.tableColumn=tableColumn;
    }

    public byte getType() {
        return type;
    }

    /**
     * Enum constants are shared instances. Giving one another constant's code makes both lookups
     * return whichever of the two is declared first.
     */
    public void setType(byte type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String[] getTableColumn() {
        return tableColumn;
    }

    /**
     * Replaces the array for the whole program. Passing null makes getTableColumByType return null
     * even for a known code.
     */
    public void setTableColumn(String[] tableColumn) {
        this.tableColumn = tableColumn;
    }
}
