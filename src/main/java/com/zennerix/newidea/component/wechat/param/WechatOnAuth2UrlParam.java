/*
 * Request body for building a WeChat web authorization URL: scene selects the account, alongside
 * redirect URI, scope and state.
 */
package com.zennerix.newidea.component.wechat.param;

import lombok.Data;

/**
 * 获取微信网页授权地址的参数
 */
@Data
public class WechatOnAuth2UrlParam {

    /**
     * 场景值，对应配置的公众号
     */
    private String scene;

    /**
     * 授权后的回调地址，须在公众号的授权域名下
     */
    private String redirectURI;

    /**
     * snsapi_base 或 snsapi_userinfo
     */
    private String scope;

    private String state;
}
