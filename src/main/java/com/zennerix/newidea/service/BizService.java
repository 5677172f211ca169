/*
 * Declarative Feign client for the service named localnews, with failed calls handled by the
 * fallback factory's implementation.
 */
package com.zennerix.newidea.service;

import com.zennerix.newidea.service.fallback.BizFallbackFactory;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;

@FeignClient(value = "localnews", fallbackFactory = BizFallbackFactory.class)
public interface BizService {

    /**
     * The response body is decoded as a list of strings.
     */
    @GetMapping("/facade/location/community/list")
    ResponseEntity<List<String>> listLocationWithCommunity();

}
