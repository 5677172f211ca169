/*
 * Bundles a user's gold balance, yesterday's gold income and today's flow entries, set together by
 * the all-args constructor.
 */
package com.zennerix.newidea.wanzhuan.points.vo;

import lombok.AllArgsConstructor;
import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

/**
 * 金币余额、昨日收入及今日流水
 */
@Data
@AllArgsConstructor
public class GoldInfoModel {
    private BigDecimal goldBalance;
    private BigDecimal goldYesterday;
    private List<FlowDetail> flowList;
}
