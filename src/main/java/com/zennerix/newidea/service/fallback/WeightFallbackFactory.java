/*
 * Supplies the WeightService used when a call fails: it logs the user id with the cause and
 * returns null.
 */
package com.zennerix.newidea.service.fallback;

import com.zennerix.newidea.service.WeightService;

import feign.hystrix.FallbackFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * localnews-news 调用失败时记录用户，返回 null
 */
@Component
public class WeightFallbackFactory implements FallbackFactory<WeightService> {

    private static final Logger LOGGER = LoggerFactory.getLogger(WeightFallbackFactory.class);

    @Override
    public WeightService create(Throwable cause) {
        return userId -> {
            // userId fills the placeholder, and the extra cause argument is logged as the
            // throwable, with its stack trace.
            LOGGER.error("重算用户[{}]标签权重失败", userId, cause);
            return null;
        };
    }
}
