/*
 * Serves news comments under /api: one news item's paged comments, posting a comment, the user's
 * own comments, comments the user received, and deleting one's own comment. NewsReplyService does
 * all the work. The controller only settles paging and wraps lists with their page data. Posting
 * and deleting carry TouTiaoAuth.
 */
package com.zennerix.newidea.wanzhuan.news.controller;

import com.zennerix.newidea.common.annotation.TouTiaoAuth;
import com.zennerix.newidea.common.util.ResultUtil;
import com.zennerix.newidea.wanzhuan.base.vo.Json;
import com.zennerix.newidea.wanzhuan.base.vo.MPage;
import com.zennerix.newidea.wanzhuan.news.model.MyReceiveReplysVO;
import com.zennerix.newidea.wanzhuan.news.model.MyReplysVO;
import com.zennerix.newidea.wanzhuan.news.model.NewsReply;
import com.zennerix.newidea.wanzhuan.news.model.NewsReplyVO;
import com.zennerix.newidea.wanzhuan.news.service.NewsReplyService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = {"4-03 新闻回复接口"})
@RequestMapping("/api")
@RestController
public class NewsReplyController {
    // transient affects only Java serialization, not injection by @Resource.
    @Resource
    private transient NewsReplyService newsReplyService;
    /**
     * 获取全部评论
     */
    @ApiOperation("4-03-1 获取全部评论列表")
    @ApiImplicitParam(name = "newsId", value = "新闻ID")
    @RequestMapping(value = "news/reply/list" , method = RequestMethod.GET)
    public Json<List<NewsReplyVO>> getReplys(@RequestParam("newsId") Long newsId, MPage page){
        // checkPage runs before the query, and the same page object is returned with the list.
        page.checkPage();
        List<NewsReplyVO> list = newsReplyService.queryReplyList(newsId, page);
        return ResultUtil.genSuccessResultWithPage(list, page);
    }

    /**
     * 新闻回复
     */
    @ApiOperation("4-03-2 用户发表点评")
    @TouTiaoAuth
    @RequestMapping(value = "news/reply" , method = RequestMethod.POST)
    public Json reply(NewsReply newsReply){
        // The NewsReply is bound from request parameters by field name and passed whole to the
        // service.
        return newsReplyService.reply(newsReply);
    }


    /**
     * 获取当前我的评论列表
     */
    @ApiOperation(
            value = "4-03-3 我发表的评论列表",
            notes = "不包含已删除的评论"
    )
    @RequestMapping(value = "news/myReply/list" , method = RequestMethod.GET)
    public Json<List<MyReplysVO>> myReplys(@RequestParam("userId") Long userId,MPage page,
                                           @RequestParam(value = "current",required = false)Integer current){
        // The separate current parameter sets the page number. It defaults to 1 and overwrites any
        // curPage bound into the MPage, so a request without current always gets page 1.
        if(current == null){
            current = 1;
        }
        // curPage is set before checkPage so the check sees the final page number.
        page.setCurPage(current);
        page.checkPage();
        List<MyReplysVO> list = newsReplyService.selectMyReplys(userId, page);
        return ResultUtil.genSuccessResultWithPage(list, page);
    }

    /**
     * 删除我的评论
     */
    @ApiOperation("4-03-4 删除我的评论")
    @TouTiaoAuth
    @RequestMapping(value = "news/del/myReply" , method = RequestMethod.GET)
    public Json delMyReply(@RequestParam("userId") Long userId, @RequestParam("replyId") Long replyId){
        // The user id is forwarded along with the reply id, so the service receives both.
        return newsReplyService.delMyReply(userId, replyId);
    }


    /**
     * 获取当前我收到的评论列表
     */
    @ApiOperation(
            value = "4-03-5 我收到的评论列表"
    )
    @RequestMapping(value = "news/receiveReply/list" , method = RequestMethod.GET)
    public Json<MyReceiveReplysVO> myReceiveReplys(@RequestParam("userId") Long userId,MPage page,
                                                   @RequestParam(value = "current",required = false)Integer current){
        // Follows the same paging rule as myReplys: a missing current means page 1, whatever
        // curPage was bound.
        if(current == null){
            current = 1;
        }
        page.setCurPage(current);
        page.checkPage();
        List<MyReceiveReplysVO> list = newsReplyService.myReceiveReplys(userId, page);
        return ResultUtil.genSuccessResultWithPage(list, page);
    }


}
