/*
 * Shiro realm for admin accounts. Authentication looks up the user by the token's username,
 * rejects unknown accounts and accounts with a non-zero status, stores the user in the session,
 * and returns the stored password for Shiro to match. Authorization later reads the username
 * principal set there and grants one string permission for each code returned for that user.
 */
package com.zennerix.newidea.wanzhuan.security.realm;

import com.aliyun.oss.ServiceException;
import com.zennerix.newidea.wanzhuan.security.domain.AdminPermMapper;
import com.zennerix.newidea.wanzhuan.security.domain.AdminUserMapper;
import com.zennerix.newidea.wanzhuan.security.model.AdminUser;
import com.zennerix.newidea.wanzhuan.security.vo.AdminPerm;

import java.util.List;

import javax.annotation.Resource;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.ExpiredCredentialsException;
import org.apache.shiro.authc.LockedAccountException;
import org.apache.shiro.authc.SimpleAuthenticationInfo;
import org.apache.shiro.authc.UnknownAccountException;
import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.authz.SimpleAuthorizationInfo;
import org.apache.shiro.realm.AuthorizingRealm;
import org.apache.shiro.session.Session;
import org.apache.shiro.subject.PrincipalCollection;
import org.apache.shiro.subject.Subject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ShiroRealm extends AuthorizingRealm {
    private static final Logger logger = LoggerFactory.getLogger(ShiroRealm.class);

    @Resource
    private AdminPermMapper adminPermMapper;

    @Resource
    private AdminUserMapper adminUserMapper;

    /**
     * 授权(权限)
     */
    @Override
    protected AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection principals) {
        logger.info("授权认证：" + principals.getRealmNames());
        // The cast holds because doGetAuthenticationInfo stores the username String as the
        // principal.
        String userName = (String) super.getAvailablePrincipal(principals);
        List<AdminPerm> permList = adminPermMapper.queryPermByUserName(userName);
        SimpleAuthorizationInfo info = new SimpleAuthorizationInfo();
        // Each permission's code becomes a string permission; an empty list yields info that
        // grants nothing.
        for (AdminPerm perm : permList) {
            info.addStringPermission(perm.getCode());
        }
        return info;
    }

    /**
     * 身份认证
     */
    @Override
    protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken authcToken) throws AuthenticationException {
        UsernamePasswordToken token = (UsernamePasswordToken) authcToken;
        try {
            AdminUser user = adminUserMapper.getByUserName(token.getUsername());
            if (null == user) {
                logger.error("账号不存在");
                throw new UnknownAccountException();
            }
            // Only status 0 may log in; any other value is treated as disabled or deleted.
            if(user.getStatus() != 0){
                logger.error("账号禁用或者删除");
                throw new LockedAccountException();
            }
            Subject subject = SecurityUtils.getSubject();
            Session session = subject.getSession();
            // 2 * 60 * 60 * 1000 = 7,200,000 ms, so the session expires after two hours idle.
            session.setTimeout(2 * 60 * 60 * 1000);
            session.setAttribute("currentUser",user);
            // The password is not compared here; Shiro's credentials matcher checks the token's
            // password against this stored one after the method returns.
            return new SimpleAuthenticationInfo(user.getUsername(), user.getPassword(), getName());
        } catch (ServiceException e) {
            logger.error(e.getMessage(), e);
            throw new ExpiredCredentialsException();
        }
    }

}
