/*
 * Records who invited a user, through which channel, and when they registered.
 */
package com.zennerix.newidea.wanzhuan.security.vo;

import lombok.Data;

import java.util.Date;

/**
 * 注册来源（邀请关系）
 */
@Data
public class RegSourceCounter {
    private Long id;

    private Long userId;

    private Long inviteUserId;

    private Byte channel;

    private Date regTime;
}
