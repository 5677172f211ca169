/*
 * Stores a user's report against a news item by inserting the given object and returning a generic
 * success result.
 */
package com.zennerix.newidea.wanzhuan.news.service.impl;

import com.zennerix.newidea.common.util.ResultUtil;
import com.zennerix.newidea.wanzhuan.news.domain.NewsInformMapper;
import com.zennerix.newidea.wanzhuan.news.service.NewsInformService;
import com.zennerix.newidea.wanzhuan.news.vo.NewsInform;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 用户举报新闻
 */
@Service
public class NewsInformServiceImpl implements NewsInformService {

    @Resource
    private NewsInformMapper newsInformMapper;

    @Override
    public Object informNews(NewsInform newsInform) {
        // No duplicate or ownership check happens here. Any exception from the insert propagates,
        // so success is returned only after the insert returns.
        newsInformMapper.insertSelective(newsInform);
        return  ResultUtil.genSuccessResult();
    }
}
