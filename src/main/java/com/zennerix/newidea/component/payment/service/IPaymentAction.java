/*
 * Contract for every payment action: exec turns a typed request into a typed response, and the
 * three match methods report which platform, mode and action an implementation serves.
 */
package com.zennerix.newidea.component.payment.service;

import com.zennerix.newidea.component.payment.enums.PaymentActionEnum;
import com.zennerix.newidea.component.payment.enums.PaymentModeEnum;
import com.zennerix.newidea.component.payment.enums.PaymentPlatformEnum;
import com.zennerix.newidea.component.payment.request.PaymentRequest;
import com.zennerix.newidea.component.payment.response.PaymentResponse;

/**
 * 为了规避后续执行错误的支付请求，所有的支付类型都必须实现该接口，
 * 同时标识自身执行的支付渠道
 *
 */
@SuppressWarnings("rawtypes")
public interface IPaymentAction<R extends PaymentRequest, T extends PaymentResponse> {

    /**
     * 执行接口，不同的action类型返回不同的数据类型
     */
    T exec(R request);
    /**
     * 获取指向的渠道，只保留一种渠道
     */
    PaymentPlatformEnum matchPlatform();

    /**
     * 执行模式，不同的执行模式预留点不同
     */
    default PaymentModeEnum matchMode() {
        // Implementations that don't override this report the COMMON mode.
        return PaymentModeEnum.COMMON;
    }

    /**
     * 执行的动作
     */
    PaymentActionEnum matchAction();
}
