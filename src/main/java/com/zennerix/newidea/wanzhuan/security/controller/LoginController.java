/*
 * Offers the app's login and registration endpoints under api/login, with both operations
 * delegated to LoginService. Each endpoint passes along the bound LoginInfo plus a platform number
 * and a channel string, and returns the service's Json<LoginMeta> unchanged. Per the API notes,
 * login covers phone-and-password, third-party and verification-code logins as well as password
 * reset. Registration handles third-party sign-up with phone binding, or plain password sign-up,
 * and the channel records where the app was downloaded from.
 */
package com.zennerix.newidea.wanzhuan.security.controller;

import com.zennerix.newidea.wanzhuan.base.vo.Json;
import com.zennerix.newidea.wanzhuan.security.model.LoginInfo;
import com.zennerix.newidea.wanzhuan.security.model.LoginMeta;
import com.zennerix.newidea.wanzhuan.security.service.LoginService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * 用户登录的接口，支持账户登录，第三方登录，验证码登录
 */
@Api(tags = "9-01 用户登录", description = "用户登录和注册")
@RestController
@RequestMapping("api/login")
public class LoginController {

    @Resource
    private LoginService loginService;

    @ApiOperation(value = "9-01-1 用户登录、密码重置并登陆", notes = "支持账号（手机号码）密码登录、第三方登录、验证码登录")
    @ApiImplicitParams({
            @ApiImplicitParam( name = "platform", value = "平台信息"),
            @ApiImplicitParam( name = "chnl", value = "渠道信息,当前APP的平台")
    })
    @RequestMapping(value = "toLogin", method = {RequestMethod.GET, RequestMethod.POST})
    public Json<LoginMeta> login(LoginInfo loginInfo, Integer platform, String chnl){
        // The login method is chosen inside doLogin. This endpoint accepts GET as well as POST and
        // performs no validation of its own.
        return loginService.doLogin(loginInfo,platform,chnl);
    }

    @ApiOperation(value = "9-01-2 用户注册", notes = "用户第三方信息注册并绑定手机号码，也可进行密码注册")
    @ApiImplicitParams({
            @ApiImplicitParam( name = "platform", value = "平台信息"),
            @ApiImplicitParam( name = "chnl", value = "渠道信息,当前APP的平台，用于统计用户下载app的来源")
    })
    @RequestMapping(value = "registerBindingPhone", method = RequestMethod.POST)
    public Json<LoginMeta> registerAndBindingPhone(LoginInfo loginInfo, Integer platform, String chnl){
        // Registration is POST only and, like login, passes the platform and channel values to the
        // service unchanged.
        return loginService.registerAndBindingPhone(loginInfo,platform,chnl);
    }
}
