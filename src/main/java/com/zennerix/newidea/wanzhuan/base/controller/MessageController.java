/*
 * Exposes a user's message inbox and the notice board under api/msg. Reads (list, unread count,
 * notice list, notice detail) go through MessageService, while status changes (clear all, mark
 * read or delete one, mark a notice read) go through MessageUserService. The two write endpoints
 * carry @TouTiaoAuth; the reads do not. List endpoints normalise the MPage through checkPage
 * before querying and return that same object alongside the rows, so paging fields reach the
 * client.
 */
package com.zennerix.newidea.wanzhuan.base.controller;

import com.zennerix.newidea.common.annotation.TouTiaoAuth;
import com.zennerix.newidea.common.util.ResultUtil;
import com.zennerix.newidea.wanzhuan.base.service.MessageService;
import com.zennerix.newidea.wanzhuan.base.service.MessageUserService;
import com.zennerix.newidea.wanzhuan.base.vo.Json;
import com.zennerix.newidea.wanzhuan.base.vo.MPage;
import com.zennerix.newidea.wanzhuan.base.vo.Message;
import com.google.common.collect.Maps;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "1-09 用户消息列表",description = "获取用户的未读消息")
@RestController
@RequestMapping(value = "api/msg")
public class MessageController {

    @Resource
    private transient MessageService messageService;
    @Resource
    private transient MessageUserService messageUserService;


    /**
     * 获取消息列表
     */
    @ApiOperation("1-09-1 获取用户消息列表")
    @ApiImplicitParam(name = "userId",value = "用户ID")
    @RequestMapping(value = "list", method = RequestMethod.GET)
    public Json<List<Message>> getList(@RequestParam("userId") Long userId,MPage page) {
        // checkPage runs before the query so the service sees the page values as adjusted by it,
        // and the same object is echoed back with the results.
        page.checkPage();
        return ResultUtil.genSuccessResultWithPage(messageService.queryList(userId,page),page);
    }

    /**
     * 获取最新消息条数
     */
    @ApiOperation("1-09-2 获取最新消息条数")
    @RequestMapping(value = "newMsg", method = RequestMethod.GET)
    public Object getNewMsg(@RequestParam("userId") Long userId) {
        // The count from the service is wrapped in a map so the response body carries it under the
        // key "num".
        int num = messageService.getNewMsg(userId);
        Map<String, Object> map = Maps.newHashMap();
        map.put("num", num);
        return ResultUtil.genSuccessResult(map);
    }

    /**
     *  清空消息
     */
    @ApiOperation("1-09-3 清空消息")
    @TouTiaoAuth
    @RequestMapping(value = "delete", method = RequestMethod.GET)
    public Object updateById(@RequestParam("userId") Long userId) {
        return messageUserService.updateById(userId);
    }

    @ApiOperation("1-09-4 更新消息为已读/删除")
    @TouTiaoAuth
    @RequestMapping(value = "read/delete", method = RequestMethod.GET)
    public Object updateById(@RequestParam("userId") Long userId,
                             @RequestParam("id") Integer id,
                             @RequestParam("status") Byte status) {
        return messageUserService.updateOrDelete(id, status, userId);
    }

    @ApiOperation("1-09-5 公告列表")
    @RequestMapping(value = "notice/list", method = RequestMethod.GET)
    public Object notices(@RequestParam(value = "userId", required = false) Long userId,
                          MPage page) {
        // A fresh MPage is created when none is bound, so checkPage always has an object to
        // adjust.
        if (page == null) {
            page = new MPage();
        }
        page.checkPage();
        // userId is optional here and may reach the service as null.
        List<Message> list = messageService.queryNoticeList(userId, page);
        return ResultUtil.genSuccessResultWithPage(list, page);
    }

    @ApiOperation("1-09-6 公告详情")
    @RequestMapping(value = "notice/detail", method = RequestMethod.GET)
    public Object noticeDetail(@RequestParam(value = "id", required = false) Integer id,
                               @RequestParam(value = "userId", required = false) Long userId) {
        // 查看详情时将公告标记为已读
        messageUserService.updateOrDelete(id, (byte) 1, userId);
        // The read mark with status 1 is applied before the detail is fetched; id and userId are
        // both optional, so either may be null in both calls.
        Message msg = messageService.noticeDetail(id);
        return ResultUtil.genSuccessResult(msg);
    }



}
