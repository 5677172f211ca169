/*
 * Returns mixed recommendations added to an area's pool since the user's last read time, for any
 * actionType except 2, which gets an empty list. Each call first deletes the user's
 * recommended-record set. It then fills a per-user Redis list from the mapper, but only when that
 * list is empty. Next it takes entries from the head until num unrecorded ids are collected, trims
 * the consumed entries and records the returned ids with an expiry. Later calls continue from the
 * entries left in the list, and the list is refilled from the last read time only once it has been
 * emptied.
 */
package com.zennerix.newidea.recommend.handler.mix;

import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisListAdapter;
import com.zennerix.newidea.component.redis.RedisSetAdapter;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import com.zennerix.newidea.config.NewsCacheThresholdConfig;
import com.zennerix.newidea.constant.RedisKeyConstant;
import com.zennerix.newidea.domain.MixedRecommendPoolMapper;
import com.zennerix.newidea.dto.MixRecomendResult;
import com.zennerix.newidea.recommend.framework.AbstractMixRecommender;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
@Deprecated
public class RecentlyMixRecommender extends AbstractMixRecommender {

    @Autowired(required = false)
    public RecentlyMixRecommender(RedisSetAdapter redisSetAdapter, RedisListAdapter redisListAdapter, RedisStringAdapter redisStringAdapter, MixedRecommendPoolMapper mixedRecommendPoolMapper) {
        super(1.0, 1);
        this.redisSetAdapter = redisSetAdapter;
        this.redisListAdapter = redisListAdapter;
        this.redisStringAdapter = redisStringAdapter;
        this.mixedRecommendPoolMapper = mixedRecommendPoolMapper;
    }

    @Override
    protected List<MixRecomendResult> syncRecommend(Long userId, Integer actionType, Integer num, String areaCode,int platform) {
        long begin = System.currentTimeMillis();
        //如果为下拉中，直接返回空列表
        if (2 == actionType) {
            return new ArrayList<>();
        }

        KeyGenerator mixRecordKey = RedisKeyConstant.MIX_RECOMMENDED.copy().appendKey(userId);
        KeyGenerator mixRecentlyPoolKey = RedisKeyConstant.MIX_RECENTLY_POOL.copy().appendKey(userId);
        KeyGenerator lastReadTimeKey = RedisKeyConstant.MIX_LAST_READ_TIME.copy().appendKey(userId);

        List<MixRecomendResult> resultList = new ArrayList<>();

        //每次拉最新推荐的时候先清掉推荐记录，使之前推荐过的数据可以重新被选中
        redisSetAdapter.remove(mixRecordKey);

        //取上次读取时间，为空则不推荐
        Date lastReadTime = redisStringAdapter.get(lastReadTimeKey, Date.class);
        // With no stored last read time, the pool is neither queried nor filled.
        if (null == lastReadTime) {
            return resultList;
        }

        //拉取上次读取时间和此刻时间间隔的推荐数据列表，放到redis中
        long size = fillMixRecentlyPool(mixRecentlyPoolKey, lastReadTime,areaCode);
        //找不到结果，退出.
        if (size == 0) {
            return resultList;
        }

        //遍历，过滤
        recommendedFilter(mixRecentlyPoolKey, mixRecordKey, num, resultList);

        logger.debug("同步推荐耗时：{}", System.currentTimeMillis() - begin);
        return resultList;
    }

    private long fillMixRecentlyPool(KeyGenerator mixRecentlyPoolKey, Date lastReadTime, String areaCode) {
        //先获取最新推荐池的长度
        long size = redisListAdapter.size(mixRecentlyPoolKey);
        if (size == 0) {
            List<MixRecomendResult> mixRecommendResultList = mixedRecommendPoolMapper.selectRecentlyRecommendList(lastReadTime,areaCode);
            size = mixRecommendResultList.size();
            if (size != 0) {
                // Entries are appended in the mapper's order, so the head of the list holds the
                // first row returned.
                redisListAdapter.rightPush(mixRecentlyPoolKey, mixRecommendResultList.toArray(new MixRecomendResult[0]));
                redisListAdapter.expire(mixRecentlyPoolKey, NewsCacheThresholdConfig.MIX_EXPIRE_RECENTLY_POOL);
            }
        }
        return size;
    }

    protected void recommendedFilter(KeyGenerator mixRecentlyPoolKey, KeyGenerator mixRecordKey,
                                     Integer num,
                                     List<MixRecomendResult> resultList) {
        //记录执行时间
        long begin = System.currentTimeMillis();
        //获取要过滤列表长度
        long total = redisListAdapter.size(mixRecentlyPoolKey);
        logger.debug("[recentlyRecommendedFilter]redis拉取列表耗时：{} 列表长：{}", System.currentTimeMillis() - begin, total);

        if (0 == total) {
            return;
        }

        //过滤列表
        List<MixRecomendResult> mixRecomendResultList = redisListAdapter.leftIndex(mixRecentlyPoolKey, total, MixRecomendResult.class);
        Set<Long> record =  redisSetAdapter.getAllMembers(mixRecordKey, Long.class);
        // i counts the non-null entries examined, including those skipped as already recorded, so
        // it tells leftTrim how many head entries were used up.
        int i = 0;
        for (MixRecomendResult mixRecentlyPoolResult : mixRecomendResultList) {
            if(mixRecentlyPoolResult == null){
                continue;
            }
            this.generateResult(record,mixRecentlyPoolResult,resultList);
            i ++;
            //控制数量
            if(resultList.size() >= num){
                logger.info("[recentlyRecommendedFilter]已取得{}条最新混合推荐数据，功成圆满", num);
                break;
            }
        }
        //消耗redis中的数据
        redisListAdapter.leftTrim(mixRecentlyPoolKey,i,total);
        // Ids are written to the record set only when this call returned results; its expiry is
        // reset on each such write.
        if(!CollectionUtils.isEmpty(resultList)){
            redisSetAdapter.add(mixRecordKey,resultList.stream().map(MixRecomendResult::getId).toArray(Long[]::new));
            redisSetAdapter.expire(mixRecordKey, NewsCacheThresholdConfig.MIX_EXPIRE_RECOMMENDED_RECORD);
        }
        logger.info("[recentlyRecommendedFilter]bloom去重耗时：{}", System.currentTimeMillis() - begin);
    }

    private void generateResult(Set<Long> record,MixRecomendResult mixRecentlyPoolResult,List<MixRecomendResult> resultList){
        if(!record.contains(mixRecentlyPoolResult.getId())) {
            // The returned result is a new object holding only the pool entry's id and origin.
            MixRecomendResult mixRecomendResult = new MixRecomendResult(mixRecentlyPoolResult.getId(), mixRecentlyPoolResult.getOrigin());
            resultList.add(mixRecomendResult);
            record.add(mixRecentlyPoolResult.getId());
        }
    }
}
