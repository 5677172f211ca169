package com.zennerix.newidea.component.payment.config;

import com.google.common.collect.Maps;

import java.util.Map;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 支付账号信息管理
 *
 */
@Data
@ConfigurationProperties(prefix = "thirdparty.payment.config")
public class PaymentProperties {

    /**
     * 支持的微信商户及基本配置
     */
    private Map<String, WechatMchAccount> wechatMchAccounts = Maps.newHashMap();
    /**
     * 场景与商户号对应关系。
     */
    private Map<String, String> wechatMchRelation = Maps.newHashMap();
    /**
     * 支持的支付宝商户及基本配置
     */
    private Map<String, AlipayMchAccount> alipayMchAccounts = Maps.newHashMap();
    /**
     * 场景与商户号对应关系。
     */
    private Map<String, String> alipayMchRelation = Maps.newHashMap();

    /**
     * 密钥默认存放地址
     */
    private String keypairPath = "/opt/keypair/";

}
