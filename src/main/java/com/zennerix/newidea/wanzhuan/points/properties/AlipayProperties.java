/*
 * Spring Boot binds alipay-prefixed properties into these four strings, with relaxed names so
 * alipay.open-url fills openUrl; as a component it can be injected.
 */
package com.zennerix.newidea.wanzhuan.points.properties;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 支付宝开放平台接入参数，绑定 alipay 前缀
 */
@Data
@Component
@ConfigurationProperties("alipay")
public class AlipayProperties {
    /** 网关地址 */
    private String openUrl;
    private String appId;
    /** 应用私钥 */
    private String privateKey;
    /** 支付宝公钥 */
    private String publicKey;
}
