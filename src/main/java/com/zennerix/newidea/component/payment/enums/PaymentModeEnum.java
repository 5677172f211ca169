package com.zennerix.newidea.component.payment.enums;

/**
 * 客户端类型支付方式
 * 
 */
public enum PaymentModeEnum {

	/**
	 * H5支付
	 */
	H5,
	/**
	 * 公众号支付
	 */
	JSAPI,
	/**
	 * APP支付
	 */
	APP,
	/**
	 * 小程序支付
	 */
	APPLET,
	/**
	 * 普通二维码、扫码支付、刷卡支付等无需区分客户端的
	 */
	COMMON;
}
