/*
 * One gold or change total grouped by source, built in one step by its all-args constructor.
 */
package com.zennerix.newidea.wanzhuan.points.vo;

import lombok.AllArgsConstructor;
import lombok.Data;

import java.math.BigDecimal;

/**
 * 金币、零钱按来源的明细
 */
@Data
@AllArgsConstructor
public class GoldCoinDetailModel {
    private String content;
    private BigDecimal amount;
}
