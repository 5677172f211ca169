/*
 * Picks local news for a user from an area code. The first two characters of the code are read as
 * a province number. A null kindId runs the home-page query, and any kindId runs the channel
 * query. Each query asks for num + 20 candidates, and the inherited recommendedFilter trims them
 * into resultList. num must be non-null, because num + 20 unboxes it. The async step does nothing.
 */
package com.zennerix.newidea.recommend.handler.news;

import com.zennerix.newidea.component.redis.RedisListAdapter;
import com.zennerix.newidea.domain.LocalnewsRecommendedMapper;
import com.zennerix.newidea.integration.NewsSyncIntegrationService;
import com.zennerix.newidea.recommend.framework.AbstractNewsRecommender;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 同城新闻：首页（不带频道）取本地区的新闻，本地频道再以同省新闻补足；已推荐过的不再给出
 */
@Component
public class AreaNewsRecommender extends AbstractNewsRecommender {

    private final LocalnewsRecommendedMapper localnewsRecommendedMapper;

    @Autowired
    public AreaNewsRecommender(LocalnewsRecommendedMapper localnewsRecommendedMapper, RedisListAdapter redisListAdapter,
                               NewsSyncIntegrationService newsSyncIntegrationService) {
        // This recommender passes weight 1.0 and sort 1 to the base constructor.
        super(1.0, 1);
        this.localnewsRecommendedMapper = localnewsRecommendedMapper;
        this.redisListAdapter = redisListAdapter;
        this.newsSyncIntegrationService = newsSyncIntegrationService;
    }

    @Override
    protected List<Long> syncRecommend(Long userId, Integer kindId, Integer num, String areaCode) {
        List<Long> resultList = new ArrayList<>();
        // StringUtils.length returns 0 for null, so a null or one-character code returns an empty
        // list without any query.
        if (StringUtils.length(areaCode) < 2) {
            return resultList;
        }
        // Example: "330106" gives province 33. A code whose first two characters are not digits
        // throws NumberFormatException.
        Long province = Long.valueOf(areaCode.substring(0, 2));
        // 多取一些，供去重后补足
        int size = num + 20;
        List<Long> candidates = kindId == null
                ? localnewsRecommendedMapper.recommendLocalnewsOfIndex(userId, areaCode, province, size)
                : localnewsRecommendedMapper.recommendLocalnews(userId, areaCode, province, size);
        // resultList is filled in place by the inherited filter, with num as the target count.
        recommendedFilter(candidates, num, resultList, userId);
        return resultList;
    }

    @Override
    protected void asyncRecommend(Long userId, Integer kindId, String areaCode) {
    }
}
