/*
 * Lombok bean for one task configuration row, documented for Swagger. NEWBIEW_TASK is the type
 * value that marks a novice task, and any other type is a daily task.
 */
package com.zennerix.newidea.wanzhuan.activity.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

/**
 * 任务配置（新手任务与日常任务）
 */
@Data
@ApiModel
public class DailyTask {
    /** 新手任务类型 */
    public static final Byte NEWBIEW_TASK = 1;

    @ApiModelProperty(value = "任务ID，即任务类型编码")
    private Long id;
    @ApiModelProperty(value = "任务类型，1：新手任务，其他：日常任务")
    private Byte type;
    @ApiModelProperty(value = "状态，日常任务中0：未完成，1：已完成")
    private Byte state;
    @ApiModelProperty(value = "奖励类型，10：金币，20：零钱")
    private Byte rewardType;
    @ApiModelProperty(value = "奖励数额")
    private BigDecimal reward;
}
