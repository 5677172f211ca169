/*
 * Exposes two user-facing account endpoints, both marked with TouTiaoAuth: an income ranking and
 * the account summary for one user. Each takes the user id from request parameters, delegates to
 * UserAmountService, and wraps whatever comes back in a success result without further checks.
 */
package com.zennerix.newidea.wanzhuan.points.controller;

import com.zennerix.newidea.common.annotation.TouTiaoAuth;
import com.zennerix.newidea.common.util.ResultUtil;
import com.zennerix.newidea.wanzhuan.base.vo.Json;
import com.zennerix.newidea.wanzhuan.points.service.UserAmountService;
import com.zennerix.newidea.wanzhuan.points.vo.AmountRankingList;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 用户账户相关接口控制器
 *
 */
@Api(tags = "3-02 用户账户相关接口", description = "用户账户金额信息、收入排行等")
@RestController
@RequestMapping("api/amount")
public class UserAmountController {

    @Resource
    private UserAmountService userAmountService;

    @ApiOperation(value = "3-02-1 查询本周排行榜，总收入排行榜")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "userId", value = "用户ID"),
            @ApiImplicitParam(name = "type", value = "查询类型1-本周排行；2-总排行榜")
    })
    @PostMapping("incomeRankingList")
    @TouTiaoAuth
    public Json<List<AmountRankingList>> incomeRankingList(@RequestParam("userId") Long userId,
                                                           @RequestParam("type") Byte type) {
        // type selects the ranking; per the parameter docs, 1 is this week and 2 is all time.
        // Other values are passed to the service unchanged.
        return ResultUtil.genSuccessResult(userAmountService.selectAmountRankingList(userId, type));
    }

    @ApiOperation("3-02-1 用户账户信息")
    @ApiImplicitParam(name = "userId", value = "用户ID")
    @RequestMapping(value = "amountInfo", method = RequestMethod.POST)
    @TouTiaoAuth
    public Object amountInfo(@RequestParam("userId") Long userId) {
        // Whatever findAmountByUserId returns is wrapped as a success, with no check here on
        // whether the user exists.
        return ResultUtil.genSuccessResult(userAmountService.findAmountByUserId(userId));
    }
}
