/*
 * Records one reward transaction of a user with its task type, reward type and the id of the
 * related business record.
 */
package com.zennerix.newidea.wanzhuan.points.vo;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 交易流水（按月分表）
 */
@Data
public class PayFlow {
    private Long id;
    private Long userId;
    /** 任务类型，见 TaskTypeEnum */
    private Byte taskType;
    /** 奖励类型，10：金币，20：零钱 */
    private Byte rewardType;
    /** 关联的业务记录id */
    private String relationId;
    private BigDecimal reward;
    private String remark;
    private Date createTime;

    /**
     * Starts a flow stamped with the current time; reward and remark are left null for the caller
     * to fill before it is saved.
     */
    public static PayFlow initPayFlow(Long userId, Byte taskType, Byte rewardType, String relationId) {
        PayFlow payFlow = new PayFlow();
        payFlow.setUserId(userId);
        payFlow.setTaskType(taskType);
        payFlow.setRewardType(rewardType);
        payFlow.setRelationId(relationId);
        payFlow.setCreateTime(new Date());
        return payFlow;
    }
}
