package com.zennerix.newidea.cloud.ribbon;

import com.zennerix.newidea.cloud.constant.EnvConstant;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Component;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * Puts the request's env header into the routing context for the time of the request, so that the Feign calls
 * made for it send the header on (FeignRequestInterceptor) and prefer pre instances (EnvDiscoveryEnabledRule).
 */
@Component
public class EnvHeaderFilter extends OncePerRequestFilter {

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
            throws ServletException, IOException {
        String env = request.getHeader(EnvConstant.ENV_HEADER_KEY);
        if (env != null) {
            RibbonFilterContextHolder.getCurrentContext().add(EnvConstant.ENV_HEADER_KEY, env);
        }
        try {
            chain.doFilter(request, response);
        } finally {
            RibbonFilterContextHolder.getCurrentContext().remove(EnvConstant.ENV_HEADER_KEY);
        }
    }
}
