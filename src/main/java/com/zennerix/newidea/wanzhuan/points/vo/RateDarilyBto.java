/*
 * One day's gold and change earnings with their ratio as display text.
 */
package com.zennerix.newidea.wanzhuan.points.vo;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 每日金币与零钱收益及其比率
 */
@Data
public class RateDarilyBto {
    private BigDecimal gold;
    private BigDecimal money;
    private String rate;
}
