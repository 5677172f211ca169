/*
 * Registers a REST controller mapped at /admin/subscription that declares no handler methods.
 */
package com.zennerix.newidea.wanzhuan.news.controller;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/admin/subscription")
public class AdminSubscriptionManagementController {


}
