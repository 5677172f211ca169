/*
 * Keeps a per-user recommendation pool of news ids in Redis under the NEWS_NEW_COMMON_RECOMMEND
 * key, narrowed by channel and by area for local news. syncRecommend reads the pool through the
 * inherited recommendedFilter. When the pool is low, asyncRecommend takes a lock named after the
 * pool key, recalculates the user's tag weights, builds a list with generateNews and replaces the
 * pool with it. Whether kindId is null picks both the size limits and the mapper query:
 * ALARM/MAX_RECOMMEND_OTHER and recommendOtherNews for null, ALARM/MAX_RECOMMEND and recommendNews
 * for a channel.
 */
package com.zennerix.newidea.recommend.handler.news;

import com.alibaba.fastjson.JSON;
import com.zennerix.newidea.component.redis.DistributedLock;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisListAdapter;
import com.zennerix.newidea.config.NewsCacheThresholdConfig;
import com.zennerix.newidea.constant.LocalNewsKindIdConstant;
import com.zennerix.newidea.constant.RedisKeyConstant;
import com.zennerix.newidea.domain.NewsMapper;
import com.zennerix.newidea.integration.NewsSyncIntegrationService;
import com.zennerix.newidea.param.NewsQueryParam;
import com.zennerix.newidea.recommend.framework.AbstractNewsRecommender;
import com.zennerix.newidea.service.WeightService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

@Component
public class OldMysqlRecNewsRecommender extends AbstractNewsRecommender {

    private NewsMapper newsMapper;

    private WeightService weightService;

    private DistributedLock distributedLock;

    /**
     * The adapter and sync service are stored in superclass fields. 1.0 and 1 are passed to the
     * superclass constructor unchanged.
     */
    @Autowired(required = false)
    public OldMysqlRecNewsRecommender(RedisListAdapter redisListAdapter,
                                   NewsMapper newsMapper,
                                   WeightService weightService,
                                   NewsSyncIntegrationService newsSyncIntegrationService,
                                   DistributedLock distributedLock) {
        super(1.0,1);
        this.redisListAdapter = redisListAdapter;
        this.newsMapper = newsMapper;
        this.weightService = weightService;
        this.newsSyncIntegrationService = newsSyncIntegrationService;
        this.distributedLock = distributedLock;
    }

    @Override
    protected List<Long> syncRecommend(Long userId, Integer kindId, Integer num,String areaCode) {
        long begin = System.currentTimeMillis();
        // Built in the same order as getUserCacheKey so that reads find the pool a refill wrote.
        // For example, kindId null gives base key plus user id; the local-news kind gives base
        // key, kind, area code, user id.
        KeyGenerator userCacheKey = RedisKeyConstant.NEWS_NEW_COMMON_RECOMMEND.copy();
        if (kindId != null) {
            userCacheKey.setKey(String.valueOf(kindId));
            if(kindId.intValue() == LocalNewsKindIdConstant.LOCAL_NEWS){
                userCacheKey.appendKey(areaCode);
            }
        }
        userCacheKey.appendKey(userId);
        long size = redisListAdapter.size(userCacheKey);
        // A missing or empty pool returns an empty list without calling the filter.
        if(size == 0L){
            return new ArrayList<>();
        }
        List<Long> resultList = new ArrayList<>();
        // recommendedFilter fills resultList in place, and that list is returned.
        recommendedFilter(userCacheKey,num,resultList,userId);
        logger.debug("同步推荐耗时：{}",System.currentTimeMillis() - begin);
        return resultList;
    }

    @Override
    @Async
    protected void asyncRecommend(Long userId, Integer kindId,String areaCode) {
        logger.info("[asyncRecommend][旧版首页推荐]异步方法补充推荐池，用户：{}，频道：{}，地区：{}",userId,kindId,areaCode);
        long current = System.currentTimeMillis();
        NewsQueryParam newsQueryParam = new NewsQueryParam();
        KeyGenerator userCacheKey = getUserCacheKey(userId, kindId, areaCode, newsQueryParam);
        int size = redisListAdapter.size(userCacheKey).intValue();
        // The refill limit depends on kindId. A channel compares against
        // ALARM_RECOMMEND_CACHE_SIZE, and null compares against ALARM_RECOMMEND_OTHER_CACHE_SIZE.
        // A pool strictly above the chosen limit is left unchanged.
        if(kindId != null){
            if(size > NewsCacheThresholdConfig.ALARM_RECOMMEND_CACHE_SIZE){
                return;
            }
        }else {
            if(size > NewsCacheThresholdConfig.ALARM_RECOMMEND_OTHER_CACHE_SIZE){
                return;
            }
        }
        String requestId = String.valueOf(nextSequence());
        // One refill per pool key at a time. A caller that loses the lock logs and returns. The
        // finally block releases the lock with the same requestId, even when the weight
        // recalculation or a query throws.
        if(distributedLock.lock(userCacheKey.gen(),requestId)){
            try {
            long currentRecalcu = System.currentTimeMillis();
            weightService.recalcuUserTagWeight(userId);
            logger.debug("[asyncRecommend][旧版首页推荐]给{}进行用户标签重置 花费时间{}",userId,System.currentTimeMillis() - currentRecalcu);
            List<Long> result = generateNews(newsQueryParam, userId,kindId);
            Long[] newsDtos = result.toArray(new Long[0]);
            // Removing first makes the new list a full replacement. The 3600 expiry lets an
            // abandoned pool lapse.
            redisListAdapter.remove(userCacheKey);
            redisListAdapter.rightPush(userCacheKey, newsDtos);
            redisListAdapter.expire(userCacheKey,3600L);
            logger.info("[asyncRecommend][旧版首页推荐]为{}进行频道为{}的新闻推荐 结果：{}。花费时间{}",userId,kindId==null?"推荐":kindId,newsDtos.length,System.currentTimeMillis() - current);
            } finally {
                distributedLock.unlock(userCacheKey.gen(),requestId);
            }
        }else {
            logger.info("[asyncRecommend][旧版首页推荐]异步向redis中填充数据仍在执行中...取消此次执行,参数-userId:{},kindId:{}",userId,kindId);
        }
    }

    /**
     * Mutates newsQueryParam: a channel sets kindId, while local news sets kindId and then clears
     * it, switching the query to areaCode.
     */
    private KeyGenerator getUserCacheKey(Long userId, Integer kindId,String areaCode, NewsQueryParam newsQueryParam) {
        KeyGenerator userCacheKey = RedisKeyConstant.NEWS_NEW_COMMON_RECOMMEND.copy();
        if (kindId != null) {
            userCacheKey.setKey(String.valueOf(kindId));
            newsQueryParam.setKindId(kindId.longValue());
            if(kindId.intValue() == LocalNewsKindIdConstant.LOCAL_NEWS){
                userCacheKey.appendKey(areaCode);
                newsQueryParam.setKindId(null);
                newsQueryParam.setAreaCode(areaCode);
            }
        }
        userCacheKey.appendKey(userId);
        return userCacheKey;
    }

    private List<Long> generateNews(NewsQueryParam newsQueryParam, Long userId,Integer kindId) {
        newsQueryParam.setIsHot(1);
        newsQueryParam.setUserId(userId);
        List<Long> result;
        // Channel path: if recommendNews returns fewer than ALARM_RECOMMEND_CACHE_SIZE ids,
        // recommendNewsWithoutTime runs with the same parameters and its list replaces the first.
        if(kindId != null) {
            newsQueryParam.setPagesize(NewsCacheThresholdConfig.MAX_RECOMMEND_CACHE_SIZE);
            result = newsMapper.recommendNews(newsQueryParam);
            if (result.size() < NewsCacheThresholdConfig.ALARM_RECOMMEND_CACHE_SIZE) {
                result = newsMapper.recommendNewsWithoutTime(newsQueryParam);
                logger.info("[generateNews][旧版首页推荐]由于新闻时效性导致推荐过少,所以重新进行一次推荐,参数：{}，数量：{}", JSON.toJSONString(newsQueryParam), result.size());
            }
        }else{
            // No-channel path: recommendOtherNews has no second query. A result under
            // ALARM_RECOMMEND_OTHER_CACHE_SIZE is only logged, and the same list is still
            // returned.
            newsQueryParam.setPagesize(NewsCacheThresholdConfig.MAX_RECOMMEND_OTHER_CACHE_SIZE);
            result = newsMapper.recommendOtherNews(newsQueryParam);
            if (result.size() < NewsCacheThresholdConfig.ALARM_RECOMMEND_OTHER_CACHE_SIZE) {
                logger.info("[generateNews][旧版首页推荐]由于新闻时效性导致推荐过少,所以此次不进行推荐池填充,参数：{}，数量：{}", JSON.toJSONString(newsQueryParam), result.size());
            }
        }
        return result;
    }
}
