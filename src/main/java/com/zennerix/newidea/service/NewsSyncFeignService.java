/*
 * Feign client for the localnews-spider-sync service that posts recommendation items; when a call
 * fails, the fallback factory supplies the result instead.
 */
package com.zennerix.newidea.service;

import com.zennerix.newidea.param.NewsRecommended;
import com.zennerix.newidea.service.fallback.NewsSyncFallbackFactory;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@FeignClient(value = "localnews-spider-sync", fallbackFactory = NewsSyncFallbackFactory.class)
public interface NewsSyncFeignService {


    // 本地新闻推荐
    @PostMapping("api/news/sync/recommended")
    ResponseEntity generateRecommeded(@RequestBody List<NewsRecommended> newsRecommendedList);
}
