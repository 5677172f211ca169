/*
 * Names the two payment platforms handled: WeChat and Alipay.
 */
package com.zennerix.newidea.component.payment.enums;

public enum PaymentPlatformEnum {

	/**
	 * 微信
	 */
	WECHAT,
	/**
	 * 支付宝
	 */
	ALIPAY;
}
