/*
 * Parsed payment notification plus a success flag; equals and hashCode ignore PaymentResponse
 * fields because callSuper is false.
 */
package com.zennerix.newidea.component.payment.response;

import com.github.binarywang.wxpay.bean.notify.WxPayOrderNotifyResult;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 验签通过的微信支付结果
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class WechatPaymentCallbackResponse extends PaymentResponse {

    private WxPayOrderNotifyResult result;

    private Boolean success;
}
