/*
 * Resolves the official-account client for a scene through the shared WechatMpContext, then builds
 * OAuth2 authorization URLs, creates JS-SDK signatures, or exchanges authorization codes for user
 * profiles. Each method first looks up the scene and returns null when no client is configured.
 * URL checks and WeChat API errors also produce null rather than an exception, so callers must
 * treat null as failure.
 */
package com.zennerix.newidea.component.wechat.service.impl;

import com.zennerix.newidea.component.wechat.config.WechatMpAccount;
import com.zennerix.newidea.component.wechat.config.WechatMpContext;
import com.zennerix.newidea.component.wechat.param.WechatOnAuth2UrlParam;
import com.zennerix.newidea.component.wechat.param.WxMpJsSignatureParam;
import com.zennerix.newidea.component.wechat.service.WechatMpService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;

import me.chanjar.weixin.common.bean.WxJsapiSignature;
import me.chanjar.weixin.common.error.WxErrorException;
import me.chanjar.weixin.mp.api.WxMpService;
import me.chanjar.weixin.mp.bean.result.WxMpOAuth2AccessToken;
import me.chanjar.weixin.mp.bean.result.WxMpUser;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 微信公众号服务实现
 *
 * @package com.zennerix.newidea.component.wechat.service.impl
 */
@Service
public class WechatMpServiceImpl implements WechatMpService {

    private static final Logger log = LoggerFactory.getLogger(WechatMpServiceImpl.class);
    /**
     * Shared registry that maps a scene to its client and a client back to its account; every
     * public method resolves through it first.
     */
    private final WechatMpContext context;

    @Autowired
    public WechatMpServiceImpl(WechatMpContext context) {
        this.context = context;
    }

    /**
     * Applies form-style percent-encoding for a query parameter, so ':' becomes '%3A', '/' becomes
     * '%2F' and a space becomes '+'. Every Java runtime must support UTF-8, so the catch exists
     * only to satisfy the checked exception.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }


    @Override
    public String acquireAuthUrl(WechatOnAuth2UrlParam param) {
        WxMpService wxMpService = context.obtain(param.getScene());
        if (wxMpService == null) {
            // 没有配置不报错
            return null;
        }
        WechatMpAccount wechatMpAccount = context.obtainAccount(wxMpService);
        String[] authDomainUrls = wechatMpAccount.getAuthDomainUrls().toArray(new String[]{});

        // Plain prefix match: the redirect must begin with one of the configured strings. A null
        // redirect or an empty prefix list fails the check.
        if (!StringUtils.startsWithAny(param.getRedirectURI(), authDomainUrls)) {
            log.error("获取微信授权地址的回调地址与微信公众号配置的授权域名不匹配，场景值：[{}],微信公众号：[{} - {} ]，请求域名：[{}]，配置的安全域名:[{}]",param.getScene(),wechatMpAccount.getAlias(), wechatMpAccount.getAppId(),

                    param.getRedirectURI(),Arrays.toString(authDomainUrls));
            return null;
        }

        // Only the redirect and state are encoded, while scope is inserted as given. The state is
        // trimmed, and a null state becomes empty because URLEncoder rejects null. The appid comes
        // from the client's config storage.
        String format = String.format(
                "https://open.weixin.qq.com/connect/oauth2/authorize?appid=%s&redirect_uri=%s&response_type=code&scope=%s&state=%s&connect_redirect=1#wechat_redirect",
                wxMpService.getWxMpConfigStorage().getAppId(), encode(param.getRedirectURI()), param.getScope(), encode(StringUtils.trimToEmpty(param.getState())));
        log.debug("场景[{}]对应的[{}]生成最终授权URL为：{}", param.getScene(), param.getRedirectURI(), format);
        return format;

    }

    @Override
    public WxJsapiSignature acquireJsSignature(WxMpJsSignatureParam param) {
        WxMpService wxMpService = context.obtain(param.getScene());
        if (wxMpService == null) {
            return null;
        }
        // Only WeChat API errors are caught here; such an error is logged and turned into null.
        try {
            WechatMpAccount wechatMpAccount = context.obtainAccount(wxMpService);
            // 检查url是否正常
            String[] jsDomainUrls = wechatMpAccount.getJsSignatureDomainUrls().toArray(new String[]{});
            // Same prefix rule as the authorization URL, but checked against the account's JS
            // signature domains.
            if (!StringUtils.startsWithAny(param.getUrl(),jsDomainUrls) ) {
                log.error("获取微信请求签名的与微信公众号配置的js认真域名不匹配，场景值：[{}],微信公众号：[{} - {} ]，请求域名：[{}]，配置的安全域名:[{}]",param.getScene(),wechatMpAccount.getAlias(), wechatMpAccount.getAppId(), param.getUrl(),Arrays.toString(jsDomainUrls));
                return null;
            }
            log.debug("根据[{}]获取js签名信息，使用的公众号ID为：{}", param.getScene(), wxMpService.getWxMpConfigStorage().getAppId());
            // The page URL is passed unchanged, because the signature is computed over this exact
            // string.
            return wxMpService.createJsapiSignature(param.getUrl());
        } catch (WxErrorException e) {
            log.error("获取签名失败：" + e.getMessage(), e);
            return null;
        }
    }

    @Override
    public WxMpUser exchangeWxMapUser(String scene, String authCode) {
        WxMpService wxMpService = context.obtain(scene);
        if (wxMpService == null) {
            return null;
        }

        // The calls run in a fixed order: the code is first exchanged for an OAuth2 access token,
        // and that token then fetches the profile. A failure at either step logs the scene, code
        // and appid, then returns null.
        WxMpOAuth2AccessToken wxMpOAuth2AccessToken = null;
        try {
            wxMpOAuth2AccessToken = wxMpService.oauth2getAccessToken(authCode);
        } catch (WxErrorException e) {
            log.error("根据code获取微信信息失败,场景：[{}],授权码为:[{}],对应的APPID为：[{}]", scene,authCode, wxMpService.getWxMpConfigStorage().getAppId());
            log.error(e.getMessage(), e);
            return null;
        }
        try {
            // The second argument, the language, is passed as null.
            WxMpUser wxMpUser = wxMpService.oauth2getUserInfo(wxMpOAuth2AccessToken, null);
            log.debug("获取微信信息成功，scene：{},authCode:{},wechatNickName:{},appId:{}",scene,authCode,wxMpUser.getNickname(),wxMpService.getWxMpConfigStorage().getAppId());
            return wxMpUser;
        } catch (WxErrorException e) {
            log.error("根据code获取微信信息失败,场景：[{}],授权码为:[{}],对应的APPID为：[{}]", scene,authCode, wxMpService.getWxMpConfigStorage().getAppId());
            log.error(e.getMessage(), e);
            return null;
        }

    }
}
