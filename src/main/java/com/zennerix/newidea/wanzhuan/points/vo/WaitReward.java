/*
 * A reward owed to a user and not yet paid out, tied to a task type, a reward type and the
 * apprentice's user id, with its due send time and state.
 */
package com.zennerix.newidea.wanzhuan.points.vo;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 待派发奖励
 */
@Data
public class WaitReward {
    private Long id;
    /** 收益人 */
    private Long userId;
    /** 任务类型，见 TaskTypeEnum */
    private Byte taskType;
    /** 奖励类型，10：金币，20：零钱 */
    private Byte rewardType;
    private BigDecimal reward;
    private Date sendTime;
    /** 派发状态，0：待派发，1：已派发 */
    private Byte sendState;
    /** 关联id（徒弟的用户id） */
    private String relationId;
    private String remark;
    private Date updateTime;
}
