/*
 * Keeps a per-user, per-channel list of recommended news ids in Redis and serves reads from it.
 * syncRecommend builds the list key from the channel, the area code for local news and the user
 * id, and hands a non-empty list to the inherited recommendedFilter. asyncRecommend refills that
 * list when it runs low: holding a distributed lock named after the key, it recalculates the
 * user's tag weights, queries the mapper and swaps in a fresh list that expires. getUserCacheKey
 * and generateNews fill one NewsQueryParam in turn, so the key step must run first.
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
public class OldMysqlNewsRecommender extends AbstractNewsRecommender {

    private NewsMapper newsMapper;

    private WeightService weightService;

    private DistributedLock distributedLock;

    /**
     * The Redis adapter and sync service go into fields declared by the superclass. 1.0 and 4 are
     * passed to the superclass constructor as they are.
     */
    @Autowired(required = false)
    public OldMysqlNewsRecommender(RedisListAdapter redisListAdapter,
                                   NewsMapper newsMapper,
                                   WeightService weightService,
                                   NewsSyncIntegrationService newsSyncIntegrationService,
                                   DistributedLock distributedLock) {
        super(1.0,4);
        this.redisListAdapter = redisListAdapter;
        this.newsMapper = newsMapper;
        this.weightService = weightService;
        this.newsSyncIntegrationService = newsSyncIntegrationService;
        this.distributedLock = distributedLock;
    }

    @Override
    protected List<Long> syncRecommend(Long userId, Integer kindId, Integer num,String areaCode) {
        long begin = System.currentTimeMillis();
        // copy() gives a fresh key, so setKey/appendKey never change the shared constant. The
        // steps match getUserCacheKey, so reads and refills use the same list. For example, a null
        // kindId gives the base key plus the user id, and the local-news kind inserts the area
        // code before the user id.
        KeyGenerator userCacheKey = RedisKeyConstant.NEWS_NEW_RECOMMEND.copy();
        if (kindId != null) {
            userCacheKey.setKey(String.valueOf(kindId));
            if(kindId.intValue() == LocalNewsKindIdConstant.LOCAL_NEWS){
                userCacheKey.appendKey(areaCode);
            }
        }
        userCacheKey.appendKey(userId);
        long size = redisListAdapter.size(userCacheKey);
        // An empty or missing pool returns an empty list at once, without calling
        // recommendedFilter.
        if(size == 0L){
            return new ArrayList<>();
        }
        List<Long> resultList = new ArrayList<>();
        // The inherited filter fills resultList in place, given num and userId, and whatever it
        // then holds is returned.
        recommendedFilter(userCacheKey,num,resultList,userId);
        logger.debug("同步推荐耗时：{}",System.currentTimeMillis() - begin);
        return resultList;
    }

    @Override
    @Async
    protected void asyncRecommend(Long userId, Integer kindId,String areaCode) {
        logger.debug("[asyncRecommend][频道推荐]异步方法补充推荐池，用户：{}，频道：{}，地区：{}",userId,kindId,areaCode);
        long current = System.currentTimeMillis();
        NewsQueryParam newsQueryParam = new NewsQueryParam();
        KeyGenerator userCacheKey = getUserCacheKey(userId, kindId, areaCode, newsQueryParam);
        int size = redisListAdapter.size(userCacheKey).intValue();
        // Only a pool of at most ALARM_CACHE_SIZE ids is refilled; a larger pool is left
        // untouched.
        if(size > NewsCacheThresholdConfig.ALARM_CACHE_SIZE){
            return;
        }
        String requestId = String.valueOf(nextSequence());
        // The lock name equals the list key, so one user, channel and area pool gets one refill at
        // a time. A call that loses the lock only logs. The finally block releases it with the
        // same requestId even if the weight recalculation or the query throws.
        if(distributedLock.lock(userCacheKey.gen(),requestId)){
            try {
            long currentRecalcu = System.currentTimeMillis();
            weightService.recalcuUserTagWeight(userId);
            logger.debug("[asyncRecommend][频道推荐]给{}进行用户标签重置 花费时间{}",userId,System.currentTimeMillis() - currentRecalcu);
            List<Long> result = generateNews(newsQueryParam, userId);
            Long[] newsDtos = result.toArray(new Long[0]);
            // Deleting before pushing replaces stale ids instead of appending to them. The 3600
            // expiry lets a pool that is no longer refilled lapse.
            redisListAdapter.remove(userCacheKey);
            redisListAdapter.rightPush(userCacheKey, newsDtos);
            redisListAdapter.expire(userCacheKey,3600L);
            logger.info("[asyncRecommend][频道推荐]为{}进行频道为{}的新闻推荐 结果：{}。花费时间{}",userId,kindId==null?"推荐":kindId,newsDtos.length,System.currentTimeMillis() - current);
            } finally {
                distributedLock.unlock(userCacheKey.gen(),requestId);
            }
        }else {
            logger.info("[asyncRecommend][频道推荐]异步向redis中填充数据仍在执行中...取消此次执行");
        }
    }

    /**
     * Fills newsQueryParam as a side effect: a channel sets kindId, but the local-news kind clears
     * it again and filters by areaCode instead.
     */
    private KeyGenerator getUserCacheKey(Long userId, Integer kindId,String areaCode, NewsQueryParam newsQueryParam) {
        KeyGenerator userCacheKey = RedisKeyConstant.NEWS_NEW_RECOMMEND.copy();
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

    private List<Long> generateNews(NewsQueryParam newsQueryParam, Long userId) {
        newsQueryParam.setIsHot(1);
        newsQueryParam.setUserId(userId);
        newsQueryParam.setPagesize(NewsCacheThresholdConfig.MAX_CACHE_SIZE);
        // If the time-bounded query yields fewer than ALARM_CACHE_SIZE ids, its result is dropped
        // and wholly replaced by recommendNewsWithoutTime. The two lists are not merged.
        List<Long> result = newsMapper.recommendNews(newsQueryParam);
        if(result.size() < NewsCacheThresholdConfig.ALARM_CACHE_SIZE){
            result = newsMapper.recommendNewsWithoutTime(newsQueryParam);
            logger.info("[asyncRecommend][频道推荐]由于新闻时效性导致推荐过少,所以重新进行一次推荐,参数：{}，数量：{}", JSON.toJSONString(newsQueryParam),result.size());
        }
        return result;
    }
}
