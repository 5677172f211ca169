package com.zennerix.newidea.wanzhuan.security.config;

import org.apache.shiro.authc.AuthenticationToken;

/**
 * Shiro token holding the JWT of the Authorization header; the JWT is both principal and credential.
 */
public class JwtToken implements AuthenticationToken {
    private static final long serialVersionUID = 1L;

    private final String token;

    public JwtToken(String token) {
        this.token = token;
    }

    @Override
    public Object getPrincipal() {
        return token;
    }

    @Override
    public Object getCredentials() {
        return token;
    }
}
