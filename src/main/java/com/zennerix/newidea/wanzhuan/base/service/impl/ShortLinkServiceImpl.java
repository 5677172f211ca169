/*
 * Builds H5 register and download URLs from configuration and turns each into a short key stored
 * in Redis. The three public methods differ only in the long URL they assemble. toShortUrl hashes
 * that URL, encodes the key, writes the mapping and adds the configured short host in front.
 */
package com.zennerix.newidea.wanzhuan.base.service.impl;

import com.zennerix.newidea.component.redis.RedisStringAdapter;
import com.zennerix.newidea.component.redis.impl.RedisKeyGenerator;
import com.zennerix.newidea.wanzhuan.base.service.ShortLinkService;
import com.zennerix.newidea.wanzhuan.base.service.SysConfigRedis;
import com.zennerix.newidea.wanzhuan.base.vo.ShortLinkReq;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

import javax.annotation.Resource;

import org.apache.commons.codec.digest.DigestUtils;
import org.springframework.stereotype.Service;

/**
 * 长地址取其 MD5 的前 8 位转 62 进制作键，存入 biz:cache:short_url:{key}，短地址为 SYSTEM.short_url_host + /t/{key}。
 * 长地址指向 H5（SYSTEM.h5_server_host）的注册页、下载页。
 */
@Service
public class ShortLinkServiceImpl implements ShortLinkService {

    /**
     * 62 digit symbols, where each symbol's index is its digit value in the key.
     */
    private static final String CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    @Resource
    private RedisStringAdapter redisStringAdapter;

    @Resource
    private SysConfigRedis sysConfigRedis;

    @Override
    public String getRegisterShortUrl(ShortLinkReq inviteCode) {
        return toShortUrl(h5Root() + "/register.html?inviteCode=" + inviteCode.getUserId());
    }

    @Override
    public String getDownloadShortUrl() {
        return toShortUrl(h5Root() + "/download.html?chnl=");
    }

    @Override
    public String getFriendSweepShortUrl(ShortLinkReq channel) {
        // A null channel becomes an empty value, which gives the same long URL, and so the same
        // key, as getDownloadShortUrl.
        return toShortUrl(h5Root() + "/download.html?chnl=" + (channel.getChnl() == null ? "" : channel.getChnl()));
    }

    private String h5Root() {
        return sysConfigRedis.getValue("SYSTEM", "h5_server_host");
    }

    private String toShortUrl(String url) {
        // Eight hex digits give a value from 0 to 4,294,967,295, which needs at most six base-62
        // digits, since 62^6 is larger.
        BigInteger num = new BigInteger(DigestUtils.md5Hex(url.getBytes(StandardCharsets.UTF_8)).substring(0, 8), 16);
        StringBuilder key = new StringBuilder();
        // Digits are appended least significant first, and the do-while makes a zero value produce
        // "0". For example, 62 gives remainder 0 and then 1, so the key is "01".
        do {
            BigInteger[] qr = num.divideAndRemainder(BigInteger.valueOf(CHARS.length()));
            key.append(CHARS.charAt(qr[1].intValue()));
            num = qr[0];
        } while (num.signum() > 0);
        // The same URL always hashes to the same key, so repeated calls rewrite the same entry; no
        // expiry is passed.
        redisStringAdapter.set(RedisKeyGenerator.build("biz:cache:short_url:" + key), url);
        return sysConfigRedis.getValue("SYSTEM", "short_url_host") + "/t/" + key;
    }
}
