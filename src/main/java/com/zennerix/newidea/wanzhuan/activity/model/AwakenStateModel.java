/*
 * Holds one user's awaken record: the user id, the superior user's id, a byte state, the awaken
 * start time and the last login time. It only has getters and setters, with no checks. Every field
 * is a wrapper or Date, so any field never set reads as null.
 */
package com.zennerix.newidea.wanzhuan.activity.model;

import java.util.Date;

public class AwakenStateModel {

    private Long id;
    /**
     * 用户id
     */
    private Long userId;

    /**
     * 上级用户id
     */
    private Long upUserId;

    /**
     * 唤醒状态
     */
    private Byte awakenState;

    /**
     * 苏醒开始时间
     */
    private Date awakenStartTime;

    /**
     * 最后登陆时间
     */
    private Date lastLoginTime;

    /**
     * The state is a Byte and may be null, so unboxing it to byte would throw
     * NullPointerException.
     */
    public Byte getAwakenState() {
        return awakenState;
    }

    public void setAwakenState(Byte awakenState) {
        this.awakenState = awakenState;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setUpUserId(Long upUserId) {
        this.upUserId = upUserId;
    }

    /**
     * Stores the caller's Date reference, so a later change to that Date also changes this record.
     */
    public void setAwakenStartTime(Date awakenStartTime) {
        this.awakenStartTime = awakenStartTime;
    }

    public void setLastLoginTime(Date lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public Long getId() {
        return id;
    }

    public Long getUserId() {
        return userId;
    }

    public Long getUpUserId() {
        return upUserId;
    }

    public Date getAwakenStartTime() {
        return awakenStartTime;
    }

    public Date getLastLoginTime() {
        return lastLoginTime;
    }
}
