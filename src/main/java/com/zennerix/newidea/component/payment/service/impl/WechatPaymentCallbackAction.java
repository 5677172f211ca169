/*
 * Handles a WeChat payment result callback. The raw XML is parsed once to check both return and
 * result codes and to read the merchant id. The inherited config context then supplies that
 * merchant's WxPayService, which parses the same XML again to build a successful response. Each
 * failure path returns null rather than throwing.
 */
package com.zennerix.newidea.component.payment.service.impl;

import com.zennerix.newidea.component.payment.enums.PaymentActionEnum;
import com.zennerix.newidea.component.payment.enums.PaymentPlatformEnum;
import com.zennerix.newidea.component.payment.request.WechatPaymentCallbackRequest;
import com.zennerix.newidea.component.payment.response.WechatPaymentCallbackResponse;
import com.zennerix.newidea.component.payment.service.IPaymentAction;
import com.github.binarywang.wxpay.bean.notify.WxPayOrderNotifyResult;
import com.github.binarywang.wxpay.service.WxPayService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class WechatPaymentCallbackAction extends BasePaymentAction implements IPaymentAction<WechatPaymentCallbackRequest, WechatPaymentCallbackResponse> {

    private static final Logger log = LoggerFactory.getLogger(WechatPaymentCallbackAction.class);

    @Override
    public WechatPaymentCallbackResponse exec(WechatPaymentCallbackRequest request) {
        if(log.isDebugEnabled()){
            log.debug("微信支付结果回调，请求参数为：{}", request);
        }
        try {
            // This first parse only supplies the codes and merchant id; the response's result
            // comes from the merchant-specific parse below.
            WxPayOrderNotifyResult preParseResult = WxPayOrderNotifyResult.fromXML(request.getCallbackData());
            // 返回码不为成功时无法进行下一步操作
            if (!"SUCCESS".equals(preParseResult.getReturnCode()) || !"SUCCESS".equals(preParseResult.getResultCode())) {
                return null;
            }
            // 得到支付的商户号
            String mchId = preParseResult.getMchId();
            // The merchant id in the callback selects which configured service parses it, so
            // several merchants can share this one action.
            WxPayService wxPayService = configContext.obtainWxPayServiceByMchId(mchId);
            if(null == wxPayService){
                return null;
            }
            // 组织返回数据
            WxPayOrderNotifyResult result = wxPayService.parseOrderNotifyResult(request.getCallbackData());
            WechatPaymentCallbackResponse response = new WechatPaymentCallbackResponse();
            response.setResult(result);
            // Success is set only on this path; every other outcome is a null response.
            response.setSuccess(Boolean.TRUE);
            return response;
        } catch (Exception e) {
            // Any parse or lookup exception is logged together with the request and turned into
            // null instead of propagating to the caller.
            log.error(e.getMessage(), e);
            log.error("支付结果无法解析为对应的格式,请求参数为：{}", request);
            return null;
        }
    }

    @Override
    public PaymentPlatformEnum matchPlatform() {
        return PaymentPlatformEnum.WECHAT;
    }

    @Override
    public PaymentActionEnum matchAction() {
        return PaymentActionEnum.PAYMENT_CALLBACK;
    }
}
