/*
 * One row of a weekly earnings ranking: user id, nickname and reward.
 */
package com.zennerix.newidea.wanzhuan.points.vo;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 周收益排行的一行
 */
@Data
public class WeekRankListVO {
    private Long userId;
    private String nickName;
    private BigDecimal reward;
}
