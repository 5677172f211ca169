/*
 * Serves the app's home feed and the user's gold and coin reward screens, each endpoint marked
 * with TouTiaoAuth. The feed call first records the user as active through UserActiveService. It
 * then maps the requested channel onto a kind filter and a hot flag before calling
 * RecommendService with the checked page size. The four reward endpoints pass userId straight to
 * UserRewardStatService and return its result unchanged. The deprecated install endpoint returns
 * an empty success.
 */
package com.zennerix.newidea.wanzhuan.news.controller;

import com.zennerix.newidea.common.annotation.TouTiaoAuth;
import com.zennerix.newidea.common.properties.BizConfigProperties;
import com.zennerix.newidea.common.util.ResultUtil;
import com.zennerix.newidea.wanzhuan.base.vo.Json;
import com.zennerix.newidea.wanzhuan.base.vo.MPage;
import com.zennerix.newidea.wanzhuan.news.service.RecommendService;
import com.zennerix.newidea.wanzhuan.news.vo.NewsMeta;
import com.zennerix.newidea.wanzhuan.points.service.UserRewardStatService;
import com.zennerix.newidea.wanzhuan.security.service.UserActiveService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.Date;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "4-01 新闻首页接口")
@RequestMapping("api/index")
@RestController
public class IndexController {

    @Resource
    private RecommendService recommendService;

    @Resource
    private BizConfigProperties bizConfigProperties;

    @Resource
    private UserRewardStatService userRewardStatService;

    @Resource
    private UserActiveService userActiveService;

    @ApiOperation("4-01-1 首页推荐列表")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "userId", value = "用户ID", required = true),
            @ApiImplicitParam(name = "kindId", value = "频道ID", required = true),
            @ApiImplicitParam(name = "type", value = "推荐方式，1：下拉刷新，2：上拉刷新；首次进首页算下拉刷新", required = true),
            @ApiImplicitParam(name = "pageSize", value = "拉取数量，默认20")
    })
    @GetMapping("recommendList")
    @TouTiaoAuth
    public Json<NewsMeta> recommendList(Long userId, Long kindId, Byte type, MPage page) {
        // 进入新闻首页时记录用户活跃时间
        userActiveService.upsert(userId, new Date());

        // The recommend, hot and mp channels are not used as kind filters: for any of them kindId
        // is cleared, and only the hot channel sets isHot to 1. So hot gives (kindId null, isHot
        // 1), recommend or mp give (null, null), and any other kind passes through with isHot
        // null.
        Integer isHot = null;
        if (isHotKind(kindId)) {
            isHot = bizConfigProperties.getHotKindId() == kindId ? 1 : null;
            kindId = null;
        }
        // The page size comes from MPage after checkPage; the API annotation documents a default
        // of 20.
        return recommendService.recommendNews(userId, kindId, isHot, type, page.checkPage().getPageSize());
    }

    /**
     * Returns false for a null kindId, so a request without a channel reaches the recommender with
     * kindId still null and isHot null.
     */
    private boolean isHotKind(Long kindId) {
        return kindId != null && (bizConfigProperties.getRecommendKindId() == kindId
                || bizConfigProperties.getHotKindId() == kindId
                || bizConfigProperties.getMpKindId() == kindId);
    }

    @ApiOperation("4-01-2 （每天）初始化redis中的值(未实现)")
    @GetMapping("install")
    @TouTiaoAuth
    @Deprecated
    public Object setDataToRedis(Long userId) {
        // Does no work and only returns a bare success result.
        return ResultUtil.genSuccessResult();
    }

    @ApiOperation("4-01-3 我的金币界面")
    @PostMapping("myGold")
    @ResponseBody
    @TouTiaoAuth
    public Object myGold(@RequestParam(name = "userId") Long userId) {
        return userRewardStatService.myGoldStat(userId);
    }

    @ApiOperation("4-01-4 我的昨日金币收益详情")
    @RequestMapping(value = "goldDetail", method = RequestMethod.POST)
    @ResponseBody
    @TouTiaoAuth
    public Object goldDetail(@RequestParam(name = "userId") Long userId) {
        return userRewardStatService.myGoldDetail(userId);
    }

    @ApiOperation("4-01-5 我的零钱界面")
    @PostMapping("myCoin")
    @ResponseBody
    @TouTiaoAuth
    public Object myCoin(@RequestParam(name = "userId") Long userId) {
        return userRewardStatService.myCoinStat(userId);
    }

    @ApiOperation("4-01-6 我的昨日金币收益详情")
    @PostMapping("coinDetail")
    @ResponseBody
    @TouTiaoAuth
    public Object coinDetail(@RequestParam(name = "userId") Long userId) {
        return userRewardStatService.myCoinDetail(userId);
    }

}
