/*
 * News channels with integer codes: LOCAL is -1 and RECOMMEND 0, compared against kind ids through
 * getCode.
 */
package com.zennerix.newidea.enums;

/**
 * 新闻频道
 */
public enum NewsKindEnum {
    /** 本地新闻频道 */
    LOCAL(-1),
    /** 推荐频道（综合首页） */
    RECOMMEND(0);

    private final Integer code;

    NewsKindEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
