/*
 * Paged filter for withdrawal orders by user and state; equality includes the inherited paging
 * fields.
 */
package com.zennerix.newidea.wanzhuan.points.vo;

import com.zennerix.newidea.wanzhuan.base.vo.MPage;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 提现订单查询条件
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class WithDrawDTO extends MPage {
    private Long userId;
    /** 订单状态 */
    private String state;
}
