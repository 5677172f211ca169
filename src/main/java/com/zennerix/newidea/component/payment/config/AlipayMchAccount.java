/*
 * Settings of one Alipay merchant app; gateway, format, charset and signing default to RSA2 JSON
 * calls in UTF-8.
 */
package com.zennerix.newidea.component.payment.config;

import lombok.Data;

/**
 * 支付宝商户应用
 */
@Data
public class AlipayMchAccount {

    private String gateWayUrl = "https://openapi.alipay.com/gateway.do";

    private String appId;

    private String privateKey;

    private String publicKey;

    private String format = "json";

    private String charset = "UTF-8";

    private String signType = "RSA2";
}
