/*
 * One instalment of a pending reward, linked to it by waitId, with its own amount, send time and
 * state.
 */
package com.zennerix.newidea.wanzhuan.points.vo;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 待派发奖励的分次记录
 */
@Data
public class WaitRewardRecord {
    private Long id;
    private Long waitId;
    private Byte rewardType;
    private BigDecimal reward;
    private Date sendTime;
    /** 派发状态，0：待派发，1：已派发 */
    private Byte sendState;
    private String remark;
    private Date updateTime;
}
