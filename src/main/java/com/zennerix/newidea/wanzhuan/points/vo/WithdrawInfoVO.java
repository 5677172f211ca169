package com.zennerix.newidea.wanzhuan.points.vo;

/**
 * 待审核的提现订单
 */
public class WithdrawInfoVO extends WithdrawFlow {
}
