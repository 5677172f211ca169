package com.zennerix.newidea.common.config;

import com.zennerix.newidea.common.interceptor.RequestSignInterceptor;

import javax.annotation.Resource;

import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * App calls (all of /api/ but the admin and download paths) pass the request sign and, on @TouTiaoAuth handlers, the user token check (biz.config.enableRequestSign).
 */
@Configuration
public class RequestSignConfiguration implements WebMvcConfigurer {

    @Resource
    private RequestSignInterceptor requestSignInterceptor;

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        registry.addInterceptor(requestSignInterceptor).addPathPatterns("/api/**").excludePathPatterns("/api/admin/**", "/api/download/**");
    }
}
