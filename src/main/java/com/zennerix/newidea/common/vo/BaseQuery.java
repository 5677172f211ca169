/*
 * Query parameters holding an optional begin and end time as strings; the getters report an empty
 * string as null, so callers treat blank and missing bounds alike.
 */
package com.zennerix.newidea.common.vo;

/**
 * 基础查询vo
 */
public class BaseQuery {
    /**
     * 开始时间
     */
    private String beginTime;
    /**
     * 结束时间
     */
    private String endTime;

    public BaseQuery() {

    }

    /**
     * 如果是空字符则替换成null
     */
    public String getBeginTime() {
        // A field that was never set also returns null.
        return "".equals(beginTime) ? null : beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    /**
     * 如果是空字符则替换成null
     */
    public String getEndTime() {
        return "".equals(endTime) ? null : endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
