/*
 * Shiro realm that authenticates only JwtToken instances by turning the token string into a
 * username with JwtTokenService and loading that admin user through AdminUserService.getCacheUser,
 * which reads the cache before the database. Authentication succeeds only when a user is found and
 * its status is 0. The returned info is built from the token's own principal and credentials, not
 * from stored user data. Authorization returns null, so this realm contributes no roles or
 * permissions.
 */
package com.zennerix.newidea.wanzhuan.security.realm;

import com.zennerix.newidea.wanzhuan.security.config.JwtToken;
import com.zennerix.newidea.wanzhuan.security.model.AdminUser;
import com.zennerix.newidea.wanzhuan.security.service.AdminUserService;
import com.zennerix.newidea.wanzhuan.security.service.JwtTokenService;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.LockedAccountException;
import org.apache.shiro.authc.SimpleAuthenticationInfo;
import org.apache.shiro.authc.UnknownAccountException;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.realm.AuthorizingRealm;
import org.apache.shiro.subject.PrincipalCollection;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 面向后台用户身份认证
 */
@Component
public class TokenRealm extends AuthorizingRealm {

    private static final Logger logger = LoggerFactory.getLogger(TokenRealm.class);

    private AdminUserService adminUserService;
    private JwtTokenService jwtTokenService;

    @Autowired
    public TokenRealm(AdminUserService adminUserService, JwtTokenService jwtTokenService) {
        this.adminUserService = adminUserService;
        this.jwtTokenService = jwtTokenService;
    }

    @Override
    protected AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection principals) {
        return null;
    }

    @Override
    protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken token) throws AuthenticationException {
        // The principal is taken as the raw token string; a null principal skips the lookup and
        // ends in the UnknownAccountException at the bottom.
        Object jwtToken = token.getPrincipal();
        if (null != jwtToken) {
            String jwtTokenStr = jwtToken.toString();
            AdminUser user = adminUserService.getCacheUser(jwtTokenService.getUsernameFromToken(jwtTokenStr));
            if (null == user) {
                logger.error("账号不存在");
                throw new UnknownAccountException();
            }
            // Any status other than 0, for example 1 or -1, is rejected as a locked account.
            if (user.getStatus() != 0) {
                logger.error("账号禁用或者删除");
                throw new LockedAccountException();
            }
            return new SimpleAuthenticationInfo(token.getPrincipal(), token.getCredentials(), getName());
        }
        throw new UnknownAccountException("token not found");
    }

    @Override
    public boolean supports(AuthenticationToken token) {
        // Limits this realm to the token type the filter creates, so other token types are not
        // routed here.
        return token instanceof JwtToken;
    }
}
