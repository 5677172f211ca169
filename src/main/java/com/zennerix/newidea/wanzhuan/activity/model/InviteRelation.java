/*
 * Lombok bean linking a pupil to the master who invited them. It holds the contact nickname, the
 * awakening state and start time, and the coins the pupil has paid to the master so far.
 */
package com.zennerix.newidea.wanzhuan.activity.model;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 师徒邀请关系
 */
@Data
public class InviteRelation {
    private Long id;
    /** 徒弟用户id */
    private Long userId;
    /** 师父用户id */
    private Long upUserId;
    /** 徒弟在师父通讯录中的昵称 */
    private String nickname;
    /** 唤醒状态 10：活跃，20：不活跃，30：唤醒中 */
    private Byte awakenState;
    /** 唤醒开始时间 */
    private Date awakenStartTime;
    /** 徒弟累计进贡给师父的金币 */
    private BigDecimal upReward;
}
