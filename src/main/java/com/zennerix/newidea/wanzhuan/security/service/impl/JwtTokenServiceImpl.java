/*
 * Issues and checks compact JWT strings for admin users by hand: header and claims are JSON in
 * URL-safe Base64, and the signature is HMAC-SHA512 over the configured secret. generateToken puts
 * the username and issue time into the claims and appends the signature; getUsernameFromToken
 * recomputes the signature over the first two parts and returns the username only when it matches.
 * Both paths go through the same sign and encode, so changing either changes both issuing and
 * checking.
 */
package com.zennerix.newidea.wanzhuan.security.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennerix.newidea.component.config.StatelessConfigurationProperties;
import com.zennerix.newidea.component.jwt.constant.JwtContant;
import com.zennerix.newidea.wanzhuan.security.model.AdminUser;
import com.zennerix.newidea.wanzhuan.security.service.JwtTokenService;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * HS512 signed JWT; the subject claim is the admin username, signed with jwtTokenSecret.
 */
@Service
public class JwtTokenServiceImpl implements JwtTokenService {
    private static final String ALGORITHM = "HmacSHA512";
    /**
     * The header never varies, so it is encoded once when the class loads.
     */
    private static final String HEADER = encode("{\"alg\":\"HS512\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));

    private StatelessConfigurationProperties statelessConfigurationProperties;

    @Autowired
    public JwtTokenServiceImpl(StatelessConfigurationProperties statelessConfigurationProperties) {
        this.statelessConfigurationProperties = statelessConfigurationProperties;
    }

    @Override
    public String generateToken(AdminUser user) {
        // An ordered JSONObject keeps the claims in insertion order, username then created time,
        // so the encoded payload is stable.
        JSONObject claims = new JSONObject(true);
        claims.put(JwtContant.CLAIM_KEY_KEY, user.getUsername());
        claims.put(JwtContant.CLAIM_KEY_CREATED, System.currentTimeMillis());
        String content = HEADER + "." + encode(claims.toJSONString().getBytes(StandardCharsets.UTF_8));
        return content + "." + sign(content);
    }

    @Override
    public String getUsernameFromToken(String token) {
        String[] parts = token.split("\\.");
        // Tokens with other than three dot-separated parts return null; the recomputed and given
        // signatures are compared in constant time.
        if (parts.length != 3 || !MessageDigest.isEqual(sign(parts[0] + "." + parts[1]).getBytes(StandardCharsets.UTF_8),
                parts[2].getBytes(StandardCharsets.UTF_8))) {
            return null;
        }
        // Claims are decoded only after the signature has matched.
        JSONObject claims = JSON.parseObject(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
        return claims.getString(JwtContant.CLAIM_KEY_KEY);
    }

    private String sign(String content) {
        try {
            Mac mac = Mac.getInstance(ALGORITHM);
            // The secret is read on every call, so a changed property value takes effect with the
            // next token.
            byte[] secret = statelessConfigurationProperties.getJwtTokenSecret().getBytes(StandardCharsets.UTF_8);
            mac.init(new SecretKeySpec(secret, ALGORITHM));
            return encode(mac.doFinal(content.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            // Missing algorithm or key errors surface unchecked.
            throw new IllegalStateException(e);
        }
    }

    private static String encode(byte[] bytes) {
        // URL-safe alphabet without padding, as JWT segments use.
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }
}
