package com.zennerix.newidea.component.payment.request;

import com.zennerix.newidea.component.payment.response.WechatPaymentCallbackResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 微信支付结果通知
 */
@EqualsAndHashCode(callSuper = true)
@Data
@ToString(callSuper = true)
public class WechatPaymentCallbackRequest extends PaymentRequest<WechatPaymentCallbackResponse> {

    /**
     * 通知的 XML 原文
     */
    private String callbackData;
}
