/*
 * Declares the official-account operations a caller needs, each keyed by a scene: building an
 * OAuth2 authorization URL, signing a page for the JS-SDK, and turning an authorization code into
 * a user.
 */
package com.zennerix.newidea.component.wechat.service;

import com.zennerix.newidea.component.wechat.param.WechatOnAuth2UrlParam;
import com.zennerix.newidea.component.wechat.param.WxMpJsSignatureParam;

import me.chanjar.weixin.common.bean.WxJsapiSignature;
import me.chanjar.weixin.mp.bean.result.WxMpUser;

/**
 * 微信公众号服务
 * @package com.zennerix.newidea.component.wechat.service
 */
public interface WechatMpService {
    /**
     * 获取微信授权页面地址
     *
     * @param param 获取授权参数
     * @return 微信授权页面地址
     */
    String acquireAuthUrl(WechatOnAuth2UrlParam param);

    /**
     * Returns a JS-SDK signature for the page URL in the given scene's parameters.
     */
    WxJsapiSignature acquireJsSignature(WxMpJsSignatureParam param);

    /**
     * Turns an OAuth2 authorization code obtained under the given scene into the user's profile.
     */
    WxMpUser exchangeWxMapUser(String scene, String authCode);
}
