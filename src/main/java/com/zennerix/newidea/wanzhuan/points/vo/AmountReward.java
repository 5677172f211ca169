/*
 * Holds one day's total small-change pool with the exchange rate between gold coins and change for
 * that date.
 */
package com.zennerix.newidea.wanzhuan.points.vo;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 每日金币兑换零钱的汇率
 */
@Data
@NoArgsConstructor
public class AmountReward {
    private Long id;
    /** 当日零钱总额 */
    private BigDecimal money;
    /** 汇率 */
    private BigDecimal rate;
    /** 汇率日期 */
    private Date rateDate;

    /**
     * Sets only the pool and its date; id and rate stay null until set separately.
     */
    public AmountReward(BigDecimal money, Date rateDate) {
        this.money = money;
        this.rateDate = rateDate;
    }
}
