package com.zennerix.newidea.component.payment.response;

import lombok.Data;

/**
 * 微信 JSAPI 预下单结果
 */
@Data
public class WechatJsapiPreOrderPaymentResponse extends PaymentResponse {
}
