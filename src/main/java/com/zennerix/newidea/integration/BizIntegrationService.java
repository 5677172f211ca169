/*
 * Fetches location names with community from the remote service through the Feign client and
 * returns the response body as a plain list.
 */
package com.zennerix.newidea.integration;

import com.zennerix.newidea.service.BizService;
import com.google.common.collect.Lists;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

@Service
public class BizIntegrationService {


    @Autowired
    private BizService bizService;


    public List<String> listLocationWithCommunity() {

        ResponseEntity<List<String>> result = bizService.listLocationWithCommunity();

        // A missing response object yields an empty list instead of null.
        if (null == result) {
            return Lists.newArrayList();
        }

        return result.getBody();
    }
}
