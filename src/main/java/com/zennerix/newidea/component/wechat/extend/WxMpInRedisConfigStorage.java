/*
 * Keeps an official account's access token and tickets in Redis through RedisStringAdapter and
 * inherits the other settings from the in-memory storage. setAppId must run before any token or
 * ticket call, because it builds the per-account base key that every Redis key is derived from.
 * Expiry is judged only by whether the key still exists.
 */
package com.zennerix.newidea.component.wechat.extend;

import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import com.zennerix.newidea.component.wechat.constant.RedisKeyConstant;

import me.chanjar.weixin.mp.api.WxMpInMemoryConfigStorage;
import me.chanjar.weixin.mp.enums.TicketType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WxMpInRedisConfigStorage extends WxMpInMemoryConfigStorage {

    private static final Logger log = LoggerFactory.getLogger(WxMpInRedisConfigStorage.class);

    private static final String ACCESS_TOKEN_KEY = "wechat_access_token_";
    private static final String JSAPI_TICKET_KEY = "wechat_jsapi_ticket_";
    private static final String CARDAPI_TICKET_KEY = "wechat_cardapi_ticket_";


    private RedisStringAdapter redisStringAdapter;
    private String accessTokenKey;
    private String jsapiTicketKey;
    private String cardapiTicketKey;
    private CustomApacheHttpClientBuilder customApacheHttpClientBuilder;
    /**
     * Null until setAppId runs, and getWxMpKey copies it, so every token or ticket method throws
     * NullPointerException before then.
     */
    private KeyGenerator accessKeyCacheKey;


    public WxMpInRedisConfigStorage(RedisStringAdapter redisStringAdapter, CustomApacheHttpClientBuilder customApacheHttpClientBuilder) {
        this.redisStringAdapter = redisStringAdapter;
        this.customApacheHttpClientBuilder = customApacheHttpClientBuilder;
        // Registers the injected builder so that the SDK's HTTP calls go through the wrapped
        // client.
        this.setApacheHttpClientBuilder(customApacheHttpClientBuilder);
    }

    public void setAppId(String appId) {
        super.setAppId(appId);
        // Appends appId to a copy of the shared base key; for example, appId wx1 gives the token
        // name wechat_access_token_wx1.
        this.accessKeyCacheKey = RedisKeyConstant.WEIXIN_MP_ACCESS_KEY.copy().appendKey(appId);
        this.accessTokenKey = ACCESS_TOKEN_KEY.concat(appId);
        this.jsapiTicketKey = JSAPI_TICKET_KEY.concat(appId);
        this.cardapiTicketKey = CARDAPI_TICKET_KEY.concat(appId);
    }

    /**
     * WX_CARD and SDK get their own names, and any other type, including JSAPI, falls back to the
     * jsapi name. The SDK name is rebuilt from appId on each call rather than cached.
     */
    private String getTicketKey(TicketType type) {
        if (type == TicketType.WX_CARD) {
            return this.cardapiTicketKey;
        }
        if (type == TicketType.SDK) {
            return "wechat_sdk_ticket_".concat(appId);
        }
        return this.jsapiTicketKey;
    }

    private KeyGenerator getWxMpKey(String key) {
        return this.accessKeyCacheKey.copy().appendKey(key);
    }

    public String getAccessToken() {
        return redisStringAdapter.getString(getWxMpKey(accessTokenKey));
    }

    public void expireAccessToken() {
        log.info("{}主动执行accessToken过期", appId);
        redisStringAdapter.remove(getWxMpKey(accessTokenKey));
        // Deletes the Redis entry first, then lets the parent reset its in-memory expiry.
        super.expireAccessToken();
    }

    public boolean isAccessTokenExpired() {
        return !redisStringAdapter.hasKey(getWxMpKey(accessTokenKey));
    }

    public synchronized void updateAccessToken(String accessToken, int expiresInSeconds) {
        // Stores the token with a timeout 200 less than the one given, so 7200 becomes 7000 and
        // isAccessTokenExpired turns true before WeChat's own expiry.
        redisStringAdapter.set(getWxMpKey(accessTokenKey), accessToken, expiresInSeconds - 200L);
    }

    /**
     * The type argument picks the key; each ticket type uses its own entry.
     */
    public String getTicket(TicketType type) {
        String cacheKey = getTicketKey(type);
        String jsapiTicket = redisStringAdapter.getString(getWxMpKey(cacheKey));
        log.info("[微信{}:获取票据]", appId);
        return jsapiTicket;
    }

    public boolean isTicketExpired(TicketType type) {
        KeyGenerator wxMpKey = getWxMpKey(getTicketKey(type));
        log.info("[微信{}:js的key:{}是否过期]", appId, wxMpKey);
        return !redisStringAdapter.hasKey(wxMpKey);
    }

    public synchronized void updateTicket(TicketType type, String jsapiTicket, int expiresInSeconds) {

        KeyGenerator wxMpKey = getWxMpKey(getTicketKey(type));
        log.info("[微信{}:js的key:{}, 过期时间: {}]", appId, wxMpKey, expiresInSeconds - 200L);
        // Applies the same margin of 200 as the access token to the entry chosen by type.
        redisStringAdapter.set(wxMpKey, jsapiTicket, expiresInSeconds - 200L);
    }
}
