/*
 * Supplies the NewsSyncFeignService used when a sync call fails: it logs how many items were sent,
 * or 0 for a null list, and returns null.
 */
package com.zennerix.newidea.service.fallback;

import com.zennerix.newidea.service.NewsSyncFeignService;

import feign.hystrix.FallbackFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * localnews-spider-sync 调用失败时记录未能同步的条数，返回 null
 */
@Component
public class NewsSyncFallbackFactory implements FallbackFactory<NewsSyncFeignService> {

    private static final Logger LOGGER = LoggerFactory.getLogger(NewsSyncFallbackFactory.class);

    @Override
    public NewsSyncFeignService create(Throwable cause) {
        return list -> {
            // There is one placeholder for the count, so the extra cause argument is logged as the
            // throwable, with its stack trace.
            LOGGER.error("同步已推荐新闻失败，条数：{}", list == null ? 0 : list.size(), cause);
            return null;
        };
    }
}
