/*
 * Exposes the master and apprentice feature as POST endpoints under api/apprenticeship, and each
 * returns the delegated service's result unchanged. Statistics and the ranking come from
 * UserRewardStatService. Waking apprentices, share messages and the apprentice page come from
 * InviteRelationService. The controller keeps no state beyond the two injected services, so it
 * imposes no order on calls.
 */
package com.zennerix.newidea.wanzhuan.activity.controller;

import com.zennerix.newidea.common.annotation.TouTiaoAuth;
import com.zennerix.newidea.component.tools.WebUtils;
import com.zennerix.newidea.wanzhuan.activity.model.PrenticeRankingModel;
import com.zennerix.newidea.wanzhuan.activity.service.InviteRelationService;
import com.zennerix.newidea.wanzhuan.base.vo.Json;
import com.zennerix.newidea.wanzhuan.points.service.UserRewardStatService;
import com.zennerix.newidea.wanzhuan.points.vo.PrenticeStatModel;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "2-03 师徒相关")
@RestController
@RequestMapping("api/apprenticeship")
public class ApprenticeshipController {
    @Resource
    private UserRewardStatService userRewardStatService;
    @Resource
    private InviteRelationService inviteRelationService;


    @ApiOperation(value = "2-03-1 我的徒弟界面")
    @ApiImplicitParam(name = "userId", value = "用户ID")
    @PostMapping("myPrentice")
    @TouTiaoAuth
    public Json<PrenticeStatModel> myPrentice(@RequestParam(name = "userId") Long userId){
        // userId is a required Long, so Spring rejects a request that omits it or sends
        // non-numeric text before this line runs.
        return userRewardStatService.prenticeStatDaily(userId);
    }

    @ApiOperation(value = "2-03-2 我的徒孙界面",hidden = true)
    @PostMapping("myDispline")
    @TouTiaoAuth
    public Object myDispline(@RequestParam(name = "userId") Long userId){
        // Hidden from the Swagger listing but still mapped; the Object return type leaves the
        // response shape to the service.
        return userRewardStatService.displineStatDaily(userId);
    }

    @ApiOperation(value = "2-03-3 高手排行榜")
    @PostMapping("topRanking")
    @TouTiaoAuth
    public Json<List<PrenticeRankingModel>> topRanking(){
        return userRewardStatService.topRanking();
    }

    @ApiOperation(value = "2-03-4 唤醒完成")
    @PostMapping("awakePrentices")
    @TouTiaoAuth
    public Object awake(@RequestParam(name = "ids")Long[] ids, @RequestParam(name = "userId") Long userId){
        // ids binds from repeated ids parameters or from one comma-separated value, so ids=3,5,8
        // gives a three-element array; both parameters are required.
        return inviteRelationService.awakePrenticesSuccess(ids,userId);
    }

    @ApiOperation(value = "2-03-5 一键唤醒")
    @PostMapping("awakeAll")
    @TouTiaoAuth
    public Json awakeAll(@RequestParam(name = "userId") Long userId, HttpServletRequest request){
        // The client address comes from WebUtils.getIpAddr here, while awakePrentice uses
        // request.getRemoteAddr(), so the two wake paths pass addresses obtained in different
        // ways.
        return inviteRelationService.awakeAllPrentices(userId, WebUtils.getIpAddr(request));
    }

    @ApiOperation(value = "2-03-6 唤醒徒儿")
    @PostMapping("awakePrentice")
    @TouTiaoAuth
    public Object awakePrentice(@RequestParam(name = "userId") Long userId, @RequestParam(name = "prenticeId") Long prenticeId, HttpServletRequest request){
        // getRemoteAddr() gives the address of the immediate connection to this server.
        return inviteRelationService.awakePrentice(userId,prenticeId,request.getRemoteAddr());
    }

    @ApiOperation(value = "2-03-7 获取邀请收徒信息")
    @PostMapping("getShareApprenticeMessage")
    @TouTiaoAuth
    public Object getShareApprenticeMessage(@RequestParam("userId") Long userId){
        // Calls the same service method as getShareAwakenMessage with code 2 instead of 1; that
        // code alone tells the service which case to handle.
        return inviteRelationService.getShareMessage(userId,(byte)2);
    }

    @ApiOperation(value = "2-03-8 获取唤醒信息")
    @PostMapping("getShareAwakenMessage")
    @TouTiaoAuth
    public Object getShareAwakenMessage(@RequestParam("userId") Long userId){
        return inviteRelationService.getShareMessage(userId,(byte)1);
    }

    @ApiOperation(value = "2-03-9 拜师界面信息")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "userId", value = "用户ID"),
            @ApiImplicitParam(name = "type", value = "type 1：站内扫-拜师 2：站外扫注册并拜师界面")
    })
    @PostMapping("getApprenticeInfo")
    @ResponseBody
    public Object getApprenticeInfo(@RequestParam("userId") Long userId,
                                    @RequestParam("type") Byte type) {
        // Unlike every other endpoint here, this one lacks the custom annotation. type binds as a
        // Byte, so non-numeric text or a value outside -128..127 fails conversion and Spring
        // rejects the request.
        return inviteRelationService.getApprenticeInfo(userId, type);
    }
}
