/*
 * One line of a flow list: a description and its amount.
 */
package com.zennerix.newidea.wanzhuan.points.vo;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 流水详情
 */
@Data
public class FlowDetail {
    private String content;
    private BigDecimal amount;
}
