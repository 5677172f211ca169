/*
 * Holds success markers compared against payment platform responses; the private constructor
 * blocks instantiation.
 */
package com.zennerix.newidea.component.payment.constant;

public class PaymentConstant {
	
	private PaymentConstant() {}

	/**
	 * 微信成功的RETURN_CODE标识
	 */
	public static final String WECHAT_SUCCSS_CODE = "SUCCESS";
	/**
	 * 支付宝成功响应码
	 */
	public static final String ALIPAY_SUCCESS_CODE = "10000";
}
