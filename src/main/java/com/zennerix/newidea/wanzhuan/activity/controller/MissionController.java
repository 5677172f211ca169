/*
 * Serves the task centre as POST endpoints under api/mission, each forwarding to MissionService
 * and returning its Json result unchanged. The controller holds only the injected service and adds
 * no logic of its own, so rules about rewards or repeat claims are left to the service.
 */
package com.zennerix.newidea.wanzhuan.activity.controller;

import com.zennerix.newidea.common.annotation.TouTiaoAuth;
import com.zennerix.newidea.wanzhuan.activity.model.BaskInfoMeta;
import com.zennerix.newidea.wanzhuan.activity.model.MissionModel;
import com.zennerix.newidea.wanzhuan.activity.service.MissionService;
import com.zennerix.newidea.wanzhuan.base.vo.Json;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "2-02 个人任务相关接口",
     description = "包括新手任务和日常任务")
@RestController
@RequestMapping("api/mission")
public class MissionController {
    @Resource
    private MissionService missionService;

    @ApiOperation(value = "2-02-1 获取任务中心列表,包括个人任务和新手任务")
    @ApiImplicitParam(name = "userId",value = "用户ID")
    @RequestMapping(value = "listMission", method = RequestMethod.POST)
    public Json<MissionModel> listMission(@RequestParam("userId") Long userId) {
        // This is the only endpoint in this controller without the custom annotation that
        // shareReward and baskInfo carry.
        return missionService.listMissions(userId);
    }

    @ApiOperation(value = "2-02-2 获取分享奖励")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "userId",value = "用户ID"),
            @ApiImplicitParam(name = "shareType", value = "分享类型：1:分享朋友，2:分享朋友圈 3:晒收入"),
    })

    @RequestMapping(value = "shareReward", method = RequestMethod.POST)
    @TouTiaoAuth
    public Json shareReward(@RequestParam("userId") Long userId,@RequestParam("shareType") byte shareType) {
        // The service takes shareType first and then userId, the reverse of the request
        // parameters. shareType is a primitive byte, so a missing value or one above 127 fails
        // binding before this call. Values other than 1, 2 or 3 are not filtered here.
        return missionService.shareReward(shareType, userId);
    }

    @ApiOperation(value = "2-02-3 晒收入,获取用户基本信息")
    @ApiImplicitParam(name = "userId",value = "用户ID")
    @RequestMapping(value = "baskInfo", method = RequestMethod.POST)
    @TouTiaoAuth
    public Json<BaskInfoMeta> baskInfo(@RequestParam("userId") Long userId) {
        // The BaskInfoMeta from the service is returned inside its Json wrapper as is.
        return missionService.baskInfo(userId);
    }
}
