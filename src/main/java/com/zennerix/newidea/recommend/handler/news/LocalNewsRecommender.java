/*
 * Supplies local news ids for a user. The synchronous path looks up candidates for an area code
 * through the news mapper, removes duplicate ids and returns at most localNewsSize of them, while
 * the asynchronous hook does nothing.
 */
package com.zennerix.newidea.recommend.handler.news;

import com.zennerix.newidea.component.redis.RedisListAdapter;
import com.zennerix.newidea.domain.NewsMapper;
import com.zennerix.newidea.domain.NewsRecommendedMapper;
import com.zennerix.newidea.recommend.AbstractNewsRecommender;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 
 * 本地化新闻推荐
 * 
 *
 */
@Component
public class LocalNewsRecommender extends AbstractNewsRecommender {
    private NewsMapper      newsMapper;
    /**
     * Upper bound on ids returned per call; with 8 distinct candidates only 5 come back.
     */
    private Integer localNewsSize=5;

    @Autowired(required = false)
    public LocalNewsRecommender(final NewsMapper newsMapper, final RedisListAdapter redisListAdapter,
                                final NewsRecommendedMapper newsRecommendedMapper) {
        super(0.1, 2);
        this.newsMapper = newsMapper;
        // These two fields are declared in the superclass and are assigned here.
        this.redisListAdapter = redisListAdapter;
        this.newsRecommendedMapper = newsRecommendedMapper;
    }

    @Override
    protected List<Long> syncRecommendNews(final Long userId, final Integer kindId,
                                           final Integer num, final String areaCode) {
        // Only requests with no kind and a non-blank area code get local news; any other returns
        // an empty list, and num is never used.
        if (kindId != null || StringUtils.isBlank(areaCode)) {
            return new ArrayList<>();
        }
        List<Long> list = newsMapper.recommendLocalnews(userId, areaCode);
        // The HashSet drops repeated ids but loses the mapper's order, so which ids survive the
        // cap is not tied to the query's ranking.
        Set<Long> set = new HashSet<>(list);
        int size = set.size() > localNewsSize ? localNewsSize : set.size();
        Iterator<Long> iterator = set.iterator();
        List<Long> resultList = new ArrayList<>();
        // size never exceeds the set's size, so next() cannot run out of elements.
        for (int i = 0; i < size; i++) {
            resultList.add(iterator.next());
        }
        return resultList;
    }

    /**
     * No background work is done for local news.
     */
    @Override
    protected void asyncRecommendNews(final Long userId, final Integer kindId, final String areaCode) {
    }

}
