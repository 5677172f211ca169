/*
 * One WeChat Pay merchant's id, key, certificate path and notify URL; sandbox mode is off unless
 * set.
 */
package com.zennerix.newidea.component.payment.config;

import lombok.Data;

/**
 * 微信支付商户号
 */
@Data
public class WechatMchAccount {

    private String mchId;

    private String mchKey;

    /**
     * 证书文件路径，http 开头时下载到 keypairPath 下
     */
    private String keyPath;

    private String notifyUrl;

    private Boolean sandbox = Boolean.FALSE;
}
