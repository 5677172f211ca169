/*
 * Bundles a user's change balance, yesterday's income, the rate as display text and today's flow
 * entries, all set together by the all-args constructor.
 */
package com.zennerix.newidea.wanzhuan.points.vo;

import lombok.AllArgsConstructor;
import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

/**
 * 零钱余额、昨日收入、兑换比例（百分比）及今日流水
 */
@Data
@AllArgsConstructor
public class CoinInfoModel {
    private BigDecimal coinBalance;
    private BigDecimal coinYesterday;
    private String rate;
    private List<FlowDetail> flowList;
}
