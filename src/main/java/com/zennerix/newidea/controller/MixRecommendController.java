/*
 * Exposes the home-page mixed recommendation over HTTP under api/index. One endpoint binds a JSON
 * body into a MixQueryParam and returns the engine's list of MixRecomendResult unchanged. A second
 * endpoint clears a user's stored mixed-recommendation state through the service. The controller
 * holds no state of its own and performs no validation or transformation.
 */
package com.zennerix.newidea.controller;

import com.zennerix.newidea.dto.MixRecomendResult;
import com.zennerix.newidea.param.MixQueryParam;
import com.zennerix.newidea.recommend.engine.MixRecommendEngine;
import com.zennerix.newidea.service.MixRecommendService;

import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController @RequestMapping("api/index")
public class MixRecommendController {

    @Autowired private MixRecommendEngine recommendEngine;
    @Autowired private MixRecommendService mixRecommendService;

    @ApiOperation(value = "混合推荐接口", notes = "首页推荐（包括帖子和新闻），详细推荐逻辑见confuence产品研发记录2.1.0")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "userId", value = "用户ID", required = true),
            @ApiImplicitParam(name = "actionType", value = "动作参数(2上划,1下拉)"),
            @ApiImplicitParam(name = "pageSize", value = "分页大小 默认10", required = true),
            @ApiImplicitParam(name = "areaCode", value = "地区编码")
    })
    @RequestMapping("/mixRecommendList")
    public List<MixRecomendResult> getMixRecommendList(@RequestBody MixQueryParam mixQueryParam) {
        // Nothing is defaulted or checked here, so the whole body goes to the engine as is; since
        // the mapping names no HTTP method, any method with a body reaches it.
        return recommendEngine.recommendMixResult(mixQueryParam);
    }

    @ApiOperation(value = "混合推荐接口清理缓存接口", notes = "在用户切换地区时,需要清除首页以及社区首页的推荐记录以及缓存信息")
    @ApiImplicitParams({@ApiImplicitParam(name = "userId", value = "用户ID", required = true)})
    @DeleteMapping("/mixRecommendList/cache")
    public ResponseEntity getMixRecommendList(@RequestParam("userId") Long userId, @RequestParam("platform") Integer platform) {
        // userId and platform are both required query parameters, so Spring rejects a request
        // missing either before this runs; an empty 200 follows once the service call returns
        // without throwing.
        mixRecommendService.cleanMixCache(userId,platform);
        return ResponseEntity.ok().build();
    }
}
