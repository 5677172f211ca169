package com.zennerix.newidea.wanzhuan.security.service;

import com.zennerix.newidea.wanzhuan.security.model.AdminUser;

/**
 * 后台用户的JWT签发与解析
 */
public interface JwtTokenService {

    String generateToken(AdminUser user);

    /**
     * Returns null when the token is malformed or its signature does not match.
     */
    String getUsernameFromToken(String token);
}
