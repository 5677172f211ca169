package com.zennerix.newidea.wanzhuan.points.vo;

/**
 * 提现记录导出的查询条件
 */
public class WithdrawQuery {
}
