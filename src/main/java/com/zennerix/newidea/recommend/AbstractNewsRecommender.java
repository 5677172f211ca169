/*
 * Template for news recommenders that track what each user has been shown. recommendNews takes ids
 * from the subclass's syncRecommendNews and records them through this class's Spring bean. The
 * subclass then refreshes its candidates in asyncRecommendNews. recommendedFilter is a shared
 * helper that takes ids from the head of a Redis news list, drops bloom-filter hits and refills
 * until no hits remain or the list runs out.
 */
package com.zennerix.newidea.recommend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisListAdapter;
import com.zennerix.newidea.component.tools.SpringContextHolder;
import com.zennerix.newidea.constant.RedisKeyConstant;
import com.zennerix.newidea.domain.NewsRecommendedMapper;
import com.zennerix.newidea.dto.MixRecomendResult;
import com.zennerix.newidea.dto.VideoDto;
import com.zennerix.newidea.integration.NewsSyncIntegrationService;
import com.zennerix.newidea.vo.News;
import com.google.common.hash.BloomFilter;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractNewsRecommender extends AbstractRecommender {

    protected boolean recommended = true;
    protected Logger logger = LoggerFactory.getLogger(this.getClass());
    protected RedisListAdapter redisListAdapter;
    protected NewsRecommendedMapper newsRecommendedMapper;
    protected NewsSyncIntegrationService newsSyncIntegrationService;

    public AbstractNewsRecommender(double weight, int sort) {
        super(weight, sort);
    }

    @Override
    public List<Long> recommendNews(Long userId, Integer kindId, Integer num, String areaCode) {
        long begin = System.currentTimeMillis();
        List<Long> newsIds = syncRecommendNews(userId, kindId, num, areaCode);
        // Both follow-up calls go through the bean from the Spring context rather than this, so
        // proxy-based behavior on the subclass bean applies to them. Recording is called before
        // the subclass refresh.
        AbstractNewsRecommender recommender = SpringContextHolder.getBean(this.getClass());
        recommender.asyncProcessing(userId, kindId, areaCode, newsIds);
        recommender.asyncRecommendNews(userId, kindId, areaCode);
        logger.info("推荐结果：{},用户：{}， 耗时：{}", newsIds == null ? 0 : JSONObject.toJSONString(newsIds), userId, (System.currentTimeMillis() - begin));
        return newsIds;
    }

    /**
     * 记录已推荐的资讯并加入redis已推荐列表
     *
     * @param userId   用户id
     * @param kindId   分类id
     * @param areaCode 地域编码
     * @param newsIds  推荐结果
     */
    public void asyncProcessing(Long userId, Integer kindId, String areaCode, List<Long> newsIds) {
        // Null or empty results write nothing. Otherwise the same ids go to the integration
        // service and, in order, to the tail of the per-user NEWS_RECOMMENDED list.
        if (newsIds != null && !newsIds.isEmpty()) {
            KeyGenerator recommendedNewsKey = RedisKeyConstant.NEWS_RECOMMENDED.copy().appendKey(userId);
            // 批量记录已推荐资讯
            newsSyncIntegrationService.generateRecommneded(userId, newsIds);
            // 批量加入链表
            redisListAdapter.rightPush(recommendedNewsKey, newsIds.toArray(new Long[0]));
        }
    }

    /**
     * 同步获取资讯ID
     *
     * @param userId   用户id
     * @param kindId   分类id
     * @param num      查询条数
     * @param areaCode 地域编码
     * @return Long集合
     */
    protected abstract List<Long> syncRecommendNews(Long userId, Integer kindId, Integer num, String areaCode);


    /**
     * 异步更新资讯ID列表
     *
     * @param userId   用户ID
     * @param kindId   分类ID
     * @param areaCode 地域编码
     */
    protected abstract void asyncRecommendNews(Long userId, Integer kindId, String areaCode);

    @Override
    public List<VideoDto> recommendVideo(Long user, Integer num) {
        return null;
    }

    @Override
    public List<MixRecomendResult> recommendMixResult(Long userId, Integer kindId, Integer num, String areaCode) {
        return null;
    }

    /**
     * 抽取过滤方法
     *
     * @param keyGenerator 队列
     * @param num          差异数
     * @param bloomFilter  布隆过滤器
     * @param resultList   推荐结果
     * @param userId       用户ID
     */
    protected void recommendedFilter(KeyGenerator keyGenerator, final Integer num, BloomFilter<Long> bloomFilter, List<Long> resultList, Long userId) {
        long begin = System.currentTimeMillis();
        // num - 1 is passed as the end index, so with inclusive indices up to num entries are read
        // from the head; nothing is removed yet. resultList is an output parameter that collects
        // accepted ids across recursive calls.
        List<News> newsList = redisListAdapter.leftIndex(keyGenerator, num - 1, News.class);
        logger.info("redis拉取列表耗时：{} 列表长：{}", (System.currentTimeMillis() - begin), newsList.size());
        if (newsList.isEmpty()) {
            return;
        }
        int flag = 0;
        List<Long> repeatNewsList = new ArrayList<>();
        for (News news : newsList) {
            if (bloomFilter != null && bloomFilter.mightContain(news.getId())) {
                repeatNewsList.add(news.getId());
                flag ++;
            } else {
                resultList.add(news.getId());
            }
        }
        // Trimming comes after reading and keeps indices from num to the current size. This drops
        // every entry just read, accepted or rejected, so none is served again.
        long recommendSize = redisListAdapter.size(keyGenerator);
        redisListAdapter.leftTrim(keyGenerator, num, recommendSize);
        // Each bloom-filter hit is recorded as recommended and replaced by a recursive call asking
        // for flag more entries. Example: num 10 with 3 hits adds 7 ids, trims 10 and recurses
        // with num 3. Recursion stops on an empty list or a pass with no hits. A null filter
        // accepts everything and never recurses.
        if (flag > 0) {
            logger.info("布隆过滤器筛选已重复,推荐重复新闻：{}", JSON.toJSONString(repeatNewsList));
            newsSyncIntegrationService.generateRecommneded(userId, repeatNewsList);
            this.recommendedFilter(keyGenerator, flag, bloomFilter, resultList, userId);
        }
        logger.info("bloom去重耗时：{}", System.currentTimeMillis() - begin);

    }

}
