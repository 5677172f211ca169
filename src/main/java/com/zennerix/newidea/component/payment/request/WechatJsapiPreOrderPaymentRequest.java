package com.zennerix.newidea.component.payment.request;

import com.zennerix.newidea.component.payment.response.WechatJsapiPreOrderPaymentResponse;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.math.BigDecimal;

/**
 * 微信公众号支付预支付发起请求
 * 
 */
@EqualsAndHashCode(callSuper = true)
@Data
@ToString(callSuper = true)
public class WechatJsapiPreOrderPaymentRequest extends PaymentRequest<WechatJsapiPreOrderPaymentResponse> {

	/** 订单编号 */
	private String orderNum;
	/** 订单描述 */
	private String orderDescription;
	/** 订单金额 */
	private BigDecimal amount;
	/** 用户请求IP */
	private String requestIp;
	/** 微信公众号授权ID */
	private String wxMpAuthCode;
}
