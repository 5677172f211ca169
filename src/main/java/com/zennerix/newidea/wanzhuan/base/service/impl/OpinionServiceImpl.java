/*
 * Admin-side feedback service that pages the filtered opinion list with PageHelper and passes
 * partial updates on to the feedback mapper.
 */
package com.zennerix.newidea.wanzhuan.base.service.impl;

import com.zennerix.newidea.wanzhuan.base.domain.FeedbackMapper;
import com.zennerix.newidea.wanzhuan.base.service.OpinionService;
import com.zennerix.newidea.wanzhuan.base.vo.AdminOpinionInfoBto;
import com.zennerix.newidea.wanzhuan.base.vo.Feedback;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class OpinionServiceImpl implements OpinionService {
    @Resource
    private FeedbackMapper feedbackMapper;
    @Override
    public Page<AdminOpinionInfoBto> queryOpinionList(AdminOpinionInfoBto opinion, int currentPage, int pageSize) {
        // startPage must come right before the mapper call, because PageHelper applies paging to
        // the next query on this thread; pages are 1-based, so (2, 10) fetches rows 11 to 20.
        PageHelper.startPage(currentPage,pageSize);
        List<AdminOpinionInfoBto> list = feedbackMapper.selectOpinionList(opinion);
        // The cast holds because PageHelper returns its Page, a List subclass, for the intercepted
        // query.
        return (Page) list;
    }

    @Override
    public int updateByPrimaryKeySelective(Feedback feedback) {
        return feedbackMapper.updateByPrimaryKeySelective(feedback);
    }
}
