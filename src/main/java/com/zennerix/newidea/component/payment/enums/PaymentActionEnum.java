package com.zennerix.newidea.component.payment.enums;

/**
 * 支付行为枚举
 * 
 */
public enum PaymentActionEnum {
	
	/**
	 * 预支付
	 */
	PRE_PAYMENT,
	/**
	 * 支付回调
	 */
	PAYMENT_CALLBACK,
	/**
	 * 转账
	 */
	TRANSFERS,
	/**
	 * 退款
	 */
	REFUND,
	/**
	 * 退款回调
	 */
	REFUND_CALLBACK,
	/**
	 * 查询
	 */
	QUERY
}
