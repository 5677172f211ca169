/*
 * Serves news recommendations under api/news as lists of news IDs only, so callers assemble
 * article content themselves. Both GET endpoints bind query parameters and hand them to the
 * RecommendService injected through the constructor. Each wraps the returned ID list in a 200
 * response without filtering or reordering it. One endpoint pages a user's feed by channel and
 * area; the other returns items related to a given news article.
 */
package com.zennerix.newidea.controller;

import com.zennerix.newidea.service.RecommendService;

import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController @RequestMapping("api/news")
public class NewsController {
    /**
     * Set once by the constructor; the controller keeps no other state.
     */
    private RecommendService recommendService;

    @Autowired
    NewsController(RecommendService recommendService) {
        this.recommendService = recommendService;
    }

    @ApiOperation(value = "新闻推荐接口", httpMethod = "GET", notes = "给业务系统调用 仅返回新闻id 文章内容另行组装")
    @ApiImplicitParams({@ApiImplicitParam(name = "userId", value = "用户ID", required = true),
                        @ApiImplicitParam(name = "kindId", value = "频道id 本地新闻 频道：-1"),
                        @ApiImplicitParam(name = "pageSize", value = "分页大小", required = true),
                        @ApiImplicitParam(name = "areaCode", value = "地区编码")})
    @GetMapping("recommendList")
    public ResponseEntity<List<Long>> recommendList(@RequestParam("userId") Long userId, @RequestParam(value = "kindId", required = false) Integer kindId,
                                                    @RequestParam("pageSize") Integer pageSize,
                                                    @RequestParam(value = "areaCode", required = false) String areaCode,
                                                    @RequestParam("curPage") Integer curPage) {
        // userId, pageSize and curPage must be present or Spring rejects the request, while kindId
        // and areaCode arrive as null when omitted; per the API notes a kindId of -1 selects the
        // local-news channel, and all five reach the service unchanged.
        List<Long> ids = recommendService.recommend(userId,kindId,pageSize,areaCode,curPage);
        // The status is fixed at 200 whatever the service returned.
        return  new ResponseEntity(ids,HttpStatus.OK);
    }

    @ApiOperation(value = "新闻详情页推荐接口（相关推荐）", httpMethod = "GET", notes = "给业务系统调用 仅返回新闻id 文章内容另行组装")
    @ApiImplicitParams({@ApiImplicitParam(name = "newsId", value = "新闻ID", required = true),
                        @ApiImplicitParam(name = "userId", value = "用户ID")})
    @GetMapping("recommendByNewsDetail")
    public ResponseEntity<List<Long>> recommendByNewsDetail(@RequestParam("newsId") Long newsId,
                                                            @RequestParam(value = "userId", required = false) Long userId,
                                                            @RequestParam(value = "size", required = false) Integer size,
                                                            @RequestParam(value = "platform", required = false,defaultValue = "1") Integer platform,
                                                            @RequestParam(value = "areaCode", required = false) String areaCode) {
        // Only newsId is required; userId, size and areaCode become null when absent, and platform
        // falls back to 1. The service takes userId before newsId, the reverse of the request
        // order, and because both are Long a swap here would still compile.
        List<Long> ids = recommendService.recommendByNewsDetail(userId, newsId, size,platform, areaCode);
        return  new ResponseEntity(ids, HttpStatus.OK);
    }
}
