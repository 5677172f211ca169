/*
 * Toggles a user's bookmark on a news item and pages through a user's bookmarks. It uses two
 * mappers: one for the bookmark rows and one for the per-news counters. collectNews looks up the
 * existing row first, and that result decides whether the call removes or adds.
 */
package com.zennerix.newidea.wanzhuan.news.service.impl;

import com.zennerix.newidea.common.util.ResultUtil;
import com.zennerix.newidea.wanzhuan.base.vo.Json;
import com.zennerix.newidea.wanzhuan.base.vo.MPage;
import com.zennerix.newidea.wanzhuan.news.domain.NewsCollectMapper;
import com.zennerix.newidea.wanzhuan.news.domain.NewsStatisticsMapper;
import com.zennerix.newidea.wanzhuan.news.service.NewsCollectService;
import com.zennerix.newidea.wanzhuan.news.vo.NewsCollect;
import com.zennerix.newidea.wanzhuan.news.vo.NewsCollectVO;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

/**
 * 用户收藏新闻
 */
@Service
public class NewsCollectServiceImpl implements NewsCollectService {

    @Resource
    private NewsCollectMapper newsCollectMapper;

    @Resource
    private NewsStatisticsMapper newsStatisticsMapper;

    @Override
    public List<NewsCollectVO> queryList(Long userId, MPage page) {
        List<NewsCollectVO> list = newsCollectMapper.queryList(userId, page);
        return list;
    }

    @Override
    public Json collectNews(NewsCollect newsCollect) {
        // A match on news id, user id and type means this call removes the bookmark; no match
        // means it adds one. Calling twice in a row therefore flips back. In both branches the
        // counter update is sent before the row change.
        NewsCollect collect = newsCollectMapper.selectByIds(newsCollect.getNewsId(),newsCollect.getUserId(),newsCollect.getType());
        //判断用户是否被收藏
        if(!ObjectUtils.isEmpty(collect)){
            //去收藏
            Byte type = 2;
            // Type 2 marks the removal case for the counter update. The delete then uses the found
            // row's own id, not any id on the argument.
            newsStatisticsMapper.collectstatistics(newsCollect.getNewsId(),type);
            newsCollectMapper.deleteByPrimaryKey(collect.getId());
            return  ResultUtil.genSuccessResult();
        }else {
            // Type 1 marks the add case; the argument object itself is what gets inserted.
            Byte type = 1;
            //收藏数加一
            newsStatisticsMapper.collectstatistics(newsCollect.getNewsId(),type);
            newsCollectMapper.insertSelective(newsCollect);
            return  ResultUtil.genSuccessResult();
        }
    }
}
