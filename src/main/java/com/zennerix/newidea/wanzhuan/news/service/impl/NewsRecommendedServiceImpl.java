/*
 * Wraps the recommendation-history mapper: one method copies rows from one user id to another with
 * a time value, and one deletes rows by user id.
 */
package com.zennerix.newidea.wanzhuan.news.service.impl;

import com.zennerix.newidea.component.vo.Message;
import com.zennerix.newidea.wanzhuan.news.domain.NewsRecommendedMapper;
import com.zennerix.newidea.wanzhuan.news.service.NewsRecommendedService;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 用户新闻推荐 
 *
 */
@Service
public class NewsRecommendedServiceImpl implements NewsRecommendedService{

    private NewsRecommendedMapper newsRecommendedMapper;

    @Autowired
    public NewsRecommendedServiceImpl(NewsRecommendedMapper newsRecommendedMapper) {
        this.newsRecommendedMapper = newsRecommendedMapper;
    }

    public boolean copyRecommendeds(Long fromUid, Long toUid, Date time) {
        // Returns true only when the mapper returns a count above zero. A copy that matches no
        // rows yields false rather than an error.
        return newsRecommendedMapper.copyRecommendeds(fromUid, toUid, time) > 0;
    }

    /**
     * Description: 删除新闻推荐表中的userId
     *
     * @param userId
     * @return Message
     */
    public Message deleteByUserId(Long userId) {
        // The delete's result is passed to Message.build without any check here.
        return Message.build(newsRecommendedMapper.deleteByUserId(userId));
    }
}
