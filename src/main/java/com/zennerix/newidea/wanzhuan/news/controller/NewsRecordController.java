/*
 * Serves a user's reading records under /api: a paged list, deletion of all records and deletion
 * of a single record, each forwarded to NewsRecordService. The list creates an MPage when none is
 * bound and calls checkPage before querying. Both delete endpoints use GET and carry TouTiaoAuth.
 */
package com.zennerix.newidea.wanzhuan.news.controller;

import com.zennerix.newidea.common.annotation.TouTiaoAuth;
import com.zennerix.newidea.common.util.ResultUtil;
import com.zennerix.newidea.wanzhuan.base.vo.MPage;
import com.zennerix.newidea.wanzhuan.news.service.NewsRecordService;
import com.zennerix.newidea.wanzhuan.news.vo.NewsRecordVO;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 阅读记录相关接口
 */
@RequestMapping("/api")
@RestController
public class NewsRecordController {
    @Resource
    private transient NewsRecordService newsRecordService;
    /**
     * 获取用户阅读记录列表
     */
    @RequestMapping(value = "news/record/list" , method = RequestMethod.GET)
    public Object getRecords(@RequestParam("userId") Long userId, MPage page){
        if(page == null){
            page = new MPage();
        }
        page.checkPage();
        List<NewsRecordVO> list = newsRecordService.queryRecordList(userId, page);
        // The page object passed to the query is also the one whose paging data is returned with
        // the list.
        return ResultUtil.genSuccessResultWithPage(list, page);
    }


    /**
     * 全部删除接口
     */
    @TouTiaoAuth
    @RequestMapping(value = "news/record/allDelete" , method = RequestMethod.GET)
    public Object deleteById(@RequestParam("userId") Long userId){
        return newsRecordService.deleteById(userId);
    }

    /**
     * 单个删除接口
     */
    @TouTiaoAuth
    @RequestMapping(value = "news/record/delete" , method = RequestMethod.GET)
    public Object updateById(@RequestParam("userId") Long userId, @RequestParam("id") Long id){
        // Despite its handler name, this is the single-record delete: it forwards the user id and
        // the record id to updateById.
        return newsRecordService.updateById(userId, id);
    }



}
