/*
 * Supplies the BizService used when the remote call fails: a lambda that logs the cause and
 * returns null.
 */
package com.zennerix.newidea.service.fallback;

import com.zennerix.newidea.service.BizService;

import feign.hystrix.FallbackFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * localnews 调用失败时记录原因，返回 null（调用方按空处理）
 */
@Component
public class BizFallbackFactory implements FallbackFactory<BizService> {

    private static final Logger LOGGER = LoggerFactory.getLogger(BizFallbackFactory.class);

    @Override
    public BizService create(Throwable cause) {
        return () -> {
            // The cause follows a message with no placeholders, so SLF4J logs it as the throwable,
            // with its stack trace.
            LOGGER.error("调用localnews获取社区地区列表失败", cause);
            // Callers get null, not an empty list, and must check for it.
            return null;
        };
    }
}
