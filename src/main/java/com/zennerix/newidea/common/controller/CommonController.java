/*
 * Base class for admin controllers; it resolves the logged-in user by passing the current Shiro
 * subject's principal, as a string, to AdminUserService.
 */
package com.zennerix.newidea.common.controller;

import com.zennerix.newidea.wanzhuan.security.model.AdminUser;
import com.zennerix.newidea.wanzhuan.security.service.AdminUserService;

import javax.annotation.Resource;

import org.apache.shiro.SecurityUtils;

/**
 * 后台控制器基类：当前登录的后台用户取自 Shiro 主体（即登录时签发的 token）
 */
public class CommonController {

    @Resource
    private AdminUserService adminUserService;

    /**
     * 当前登录的后台用户，未登录时返回null
     */
    protected AdminUser getLoginUser() {
        Object token = SecurityUtils.getSubject().getPrincipal();
        return token == null ? null : adminUserService.getUserByToken(token.toString());
    }
}
