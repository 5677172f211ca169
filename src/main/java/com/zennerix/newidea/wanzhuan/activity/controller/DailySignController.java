/*
 * Exposes daily sign-in as two POST endpoints under api/sign that forward to SignService and
 * return its result unchanged. listSignRecord is the documented entry and returns a
 * Json<SignWarper>. dailySign is hidden from Swagger and returns a bare SignJson.
 */
package com.zennerix.newidea.wanzhuan.activity.controller;

import com.zennerix.newidea.common.annotation.TouTiaoAuth;
import com.zennerix.newidea.wanzhuan.activity.service.SignService;
import com.zennerix.newidea.wanzhuan.activity.vo.SignJson;
import com.zennerix.newidea.wanzhuan.activity.vo.SignWarper;
import com.zennerix.newidea.wanzhuan.base.vo.Json;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 每日签到接口
 *
 */
@Api(tags = "2-01 每日签到接口",
     description = "签到必须登录后才可以访问")
@RestController
@RequestMapping(value = "api/sign")
public class DailySignController {
    @Resource
    private SignService signService;

    @ApiOperation(value = "2-01-1 获取用户的签到记录",
            notes = "如果今日未签到将自动进行签到，签到返回信息中包含签到图片")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "userId",value = "用户ID"),
            @ApiImplicitParam(name = "platform",value = "平台，1：安卓，2：IOS")
    })
    @PostMapping("listSignRecord")
    @TouTiaoAuth
    public Json<SignWarper> listSignRecord(@RequestParam("userId") Long userId,@RequestParam("platform")int platform) {
        // platform is a primitive int, so it can never be null. A missing or non-numeric value
        // makes Spring reject the request. This line does no range check, so any int reaches the
        // service, not only 1 or 2.
        return signService.doSignAndListSignRecord(userId, platform);
    }

    @ApiOperation(value = "2-01-2 今日签到",
            hidden = true)
    @ApiImplicitParam(name = "userId",value = "签到的用户ID")
    @PostMapping("dailySign")
    @TouTiaoAuth
    public SignJson dailySign(@RequestParam("userId") Long userId) {
        // userId is required, and the SignJson from the service goes back without a Json wrapper.
        return signService.doDailySign(userId);
    }
}
