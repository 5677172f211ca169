/*
 * Admits a request only when a non-blank header token is accepted by a Shiro realm through the
 * subject's login. isAccessAllowed builds a JwtToken from the header named by
 * SecurityConstant.HEAD_KEY via getToken and calls subject.login. A login that returns normally
 * allows the request; a missing token or an AuthenticationException denies it. On denial
 * onAccessDenied returns false, so the chain stops without this filter writing anything to the
 * response.
 */
package com.zennerix.newidea.wanzhuan.security.filter;

import com.zennerix.newidea.component.tools.StringUtils;
import com.zennerix.newidea.wanzhuan.security.config.JwtToken;
import com.zennerix.newidea.wanzhuan.security.constant.SecurityConstant;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.subject.Subject;
import org.apache.shiro.web.filter.AccessControlFilter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * token登录过滤器
 */
public class TokenAccessControlFilter extends AccessControlFilter {
    private static final Logger logger = LoggerFactory.getLogger(TokenAccessControlFilter.class);

    @Override
    protected boolean isAccessAllowed(ServletRequest request, ServletResponse response, Object mappedValue) {
        AuthenticationToken token = getToken(request);
        // Non-HTTP requests and blank or absent headers both produce null here, so login is never
        // attempted for them.
        if (null == token) {
            logger.debug("token not found");
            return false;
        }
        Subject subject = getSubject(request, response);
        try {
            subject.login(token);
            return true;
        } catch (AuthenticationException e) {
            logger.info("login failed:[{}]", e.getMessage());
        }
        return false;
    }

    @Override
    protected boolean onAccessDenied(ServletRequest request, ServletResponse response) {
        return false;
    }

    private AuthenticationToken getToken(ServletRequest request) {
        if (request instanceof HttpServletRequest) {
            HttpServletRequest httpRequest = (HttpServletRequest) request;
            String token = httpRequest.getHeader(SecurityConstant.HEAD_KEY);
            if (StringUtils.isNotBlank(token)) {
                return new JwtToken(token);
            }
        }
        return null;
    }
}
