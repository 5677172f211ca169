/*
 * Declares an OpenFeign client whose one method POSTs a userId query parameter to the
 * localnews-news service to recalculate that user's tag weights.
 */
package com.zennerix.newidea.service;

import com.zennerix.newidea.service.fallback.WeightFallbackFactory;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * WeightFallbackFactory builds the replacement used when a call falls back.
 */
@FeignClient(value = "localnews-news", fallbackFactory = WeightFallbackFactory.class)
public interface WeightService {
    // Asks the news service to recalculate weights for the given user
    @PostMapping("/facade/news/recalcu")
    ResponseEntity recalcuUserTagWeight(@RequestParam("userId") Long userId);
}
