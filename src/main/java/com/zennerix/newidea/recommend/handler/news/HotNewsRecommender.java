/*
 * Picks hot news by asking the mapper for num + 20 candidates, for the user and area code. The
 * inherited recommendedFilter then fills resultList, aiming for num items. areaCode is passed to
 * the query unchecked, so it may be null, and num must be non-null, because num + 20 unboxes it.
 * The constructor passes weight 1.0 and sort 1 to the base class and sets the inherited Redis and
 * sync fields. The async step does nothing.
 */
package com.zennerix.newidea.recommend.handler.news;

import com.zennerix.newidea.component.redis.RedisListAdapter;
import com.zennerix.newidea.domain.HotnewsRecommendedMapper;
import com.zennerix.newidea.integration.NewsSyncIntegrationService;
import com.zennerix.newidea.recommend.framework.AbstractNewsRecommender;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 热点新闻：按热度取全国及本地区的热点，已推荐过的不再给出
 */
@Component
public class HotNewsRecommender extends AbstractNewsRecommender {

    private final HotnewsRecommendedMapper hotnewsRecommendedMapper;

    @Autowired
    public HotNewsRecommender(HotnewsRecommendedMapper hotnewsRecommendedMapper, RedisListAdapter redisListAdapter,
                              NewsSyncIntegrationService newsSyncIntegrationService) {
        super(1.0, 1);
        this.hotnewsRecommendedMapper = hotnewsRecommendedMapper;
        this.redisListAdapter = redisListAdapter;
        this.newsSyncIntegrationService = newsSyncIntegrationService;
    }

    @Override
    protected List<Long> syncRecommend(Long userId, Integer kindId, Integer num, String areaCode) {
        List<Long> resultList = new ArrayList<>();
        // Example: num 10 asks the mapper for 30 hot-news ids, which are then filtered down toward
        // 10.
        recommendedFilter(hotnewsRecommendedMapper.recommendHotNews(num + 20, userId, areaCode), num, resultList, userId);
        return resultList;
    }

    @Override
    protected void asyncRecommend(Long userId, Integer kindId, String areaCode) {
    }
}
