package com.zennerix.newidea.component.payment.request;

import com.zennerix.newidea.component.payment.response.PaymentResponse;

import lombok.Data;

/**
 * 支付请求，T 为对应的响应类型
 */
@Data
public abstract class PaymentRequest<T extends PaymentResponse> {
}
