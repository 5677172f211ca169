/*
 * One day's gold and change rewards, the day held as MM-dd text.
 */
package com.zennerix.newidea.wanzhuan.points.vo;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 某日(MM-dd)的金币与零钱收益
 */
@Data
public class UserRewardStatDTO {
    private String statDate;
    private BigDecimal goldReward;
    private BigDecimal moneyReward;
}
