package com.zennerix.newidea.component.payment.response;

/**
 * 用户支付的对应的响应值
 *
 */
public class PaymentResponse {
}
