/*
 * Propagates the pre-environment marker on outgoing Feign calls: when the current routing context
 * holds an env attribute, the request gets an env header.
 */
package com.zennerix.newidea.cloud.fegin;

import com.zennerix.newidea.cloud.constant.EnvConstant;
import com.zennerix.newidea.cloud.ribbon.RibbonFilterContextHolder;

import feign.RequestInterceptor;
import feign.RequestTemplate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 请求拦截
 */
@Component
public class FeignRequestInterceptor implements RequestInterceptor {

    private static final Logger LOGGER = LoggerFactory.getLogger(FeignRequestInterceptor.class);

    @Override
    public void apply(RequestTemplate template) {

        String env = RibbonFilterContextHolder.getCurrentContext().get(EnvConstant.ENV_HEADER_KEY);
        if (null != env) {
            // The header is always pre, whatever value the context held, so any non-null env, even
            // a blank one, marks the downstream call as pre.
            template.header(EnvConstant.ENV_HEADER_KEY, EnvConstant.PRE_ENV_VALUE);
        }
        LOGGER.debug("request template,request url:" + template.url() + ",request env:" + (env));
    }
}
