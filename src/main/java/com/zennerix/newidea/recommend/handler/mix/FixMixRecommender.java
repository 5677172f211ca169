/*
 * Serves a user mixed recommendations from a fixed pool for each area code, walking a circular
 * array of nodes from a cursor saved per user in Redis. syncRecommend reads the cursor and loads
 * the area's nodes, either from the inherited in-memory map or from the mapper through
 * MixRecommendService. It then sends actionType 1 to a down refresh and actionType 2 to an up
 * refresh; any other value returns an empty list. Both refreshes skip ids already in the user's
 * recommended-record set and collect up to num new results. They add the new ids to that set with
 * an expiry and save the next cursor for the following call.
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
import com.zennerix.newidea.service.MixRecommendService;
import com.zennerix.newidea.vo.CircleNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 固定推荐
 *
 */
@Service
@Deprecated
public class FixMixRecommender extends AbstractMixRecommender {

    /**
     * Converts pool rows into linked nodes and clears the user's mix cache when a refresh finds
     * the cursor past the end of the pool.
     */
    private MixRecommendService mixRecommendService;

    @Autowired(required = false)
    public FixMixRecommender(RedisSetAdapter redisSetAdapter,
                             RedisListAdapter redisListAdapter,
                             RedisStringAdapter redisStringAdapter,
                             MixedRecommendPoolMapper mixedRecommendPoolMapper,
                             MixRecommendService mixRecommendService) {
        super(1.0, 2);
        // The adapter and mapper fields are not declared in this class, so they come from
        // AbstractMixRecommender and are assigned here.
        this.redisSetAdapter = redisSetAdapter;
        this.redisListAdapter = redisListAdapter;
        this.redisStringAdapter = redisStringAdapter;
        this.mixedRecommendPoolMapper = mixedRecommendPoolMapper;
        this.mixRecommendService = mixRecommendService;
    }

    @Override
    protected List<MixRecomendResult> syncRecommend(Long userId, Integer actionType, Integer num, String areaCode,int platform) {
        long begin = System.currentTimeMillis();
        // Each of the three keys starts from a copy of a shared template and has the user id
        // appended, so every user has their own record set, cursor and last-read-time entry.
        KeyGenerator mixRecordKey = RedisKeyConstant.MIX_RECOMMENDED.copy().appendKey(userId);
        KeyGenerator indexKey = RedisKeyConstant.MIX_FIX_INDEX.copy().appendKey(userId);
        KeyGenerator userCacheKey = RedisKeyConstant.MIX_LAST_READ_TIME.copy().appendKey(userId);
        List<MixRecomendResult> resultList = new ArrayList<>();
        // 取固定推荐池实时游标
        int index = this.getInitIndex(userId, indexKey, userCacheKey);
        logger.info("[syncRecommend]固定推荐池游标：{}", index);
        // A null or empty node array skips filtering altogether, so the caller gets an empty list.
        CircleNode[] mixRecommendResultArray = this.getData(areaCode);
        logger.info("[syncRecommendPost]固定推荐库容量：{}", mixRecommendResultArray != null ? mixRecommendResultArray.length : 0);
        if (mixRecommendResultArray != null && mixRecommendResultArray.length != 0) {
            recommendedFilter(mixRecommendResultArray, mixRecordKey, indexKey, index, num, actionType, resultList,userId,platform);
            logger.debug("同步推荐耗时：{}", System.currentTimeMillis() - begin);
            return resultList;
        }
        return resultList;
    }

    private CircleNode[] getData(String areaCode) {
        // The map is keyed by area code; an area is queried from the database only while it has no
        // cached, non-empty array.
        CircleNode[] mixRecommendResultArray = mixRecommendResults.get(areaCode);
        if (mixRecommendResultArray == null || mixRecommendResultArray.length == 0) {
            // At most 5000 rows are read. When the mapper returns nothing, nothing is cached, so
            // the next call for that area queries again.
            List<MixRecomendResult> mixRecommendResultList = mixedRecommendPoolMapper.selectFixRecommendList(5000, areaCode);
            if (CollectionUtils.isNotEmpty(mixRecommendResultList)) {
                mixRecommendResultArray = mixRecommendService.getCircleNode(mixRecommendResultList);
                mixRecommendResults.put(areaCode, mixRecommendResultArray);
            }
        }
        return mixRecommendResultArray;
    }

    private int getInitIndex(Long userId, KeyGenerator indexCacheKey, KeyGenerator userCacheKey) {
        int index;
        // When the user's last-read-time value is empty, the walk starts at node 0; otherwise it
        // resumes from the cursor saved by the previous refresh.
        if (redisStringAdapter.getString(userCacheKey).isEmpty()) {
            index = 0;
        } else {
            index = redisStringAdapter.getInt(indexCacheKey);
        }
        return index;
    }

    /**
     * 向下刷新
     *
     * @param resultList    容器列
     * @param mixRecordKey  推荐记录key
     * @param fromIndex     指针
     * @param num           需要的条数
     */
    private void doDownRefresh(CircleNode[] circleNodes, List<MixRecomendResult> resultList,
                               KeyGenerator mixRecordKey, KeyGenerator indexKey, Integer fromIndex, Integer num, Long userId,int platform) {
            // A cursor at or past the array length can occur when the pool has been reloaded with
            // fewer nodes (for example, cursor 5 with 3 nodes). The walk then restarts at 0 and
            // clears the user's mix cache.
            int total = circleNodes.length;
            //如果超过最大值，从0从新开始
            if(fromIndex >= total ){
                fromIndex = 0;
                mixRecommendService.cleanMixCache(userId,platform);
            }
            int next = fromIndex;
            Set<Long> record =  redisSetAdapter.getAllMembers(mixRecordKey,Long.class);
            // The loop runs at most total steps, so it covers the circle at most once even when
            // every id is already recorded. Each step follows getNext rather than i, so the node
            // links set the order. Example with 4 nodes linked 0→1→2→3→0, num 2 and cursor 1,
            // where node 1's id is recorded: it visits 1 (skipped), 2 (added), then 3 (added) and
            // stops with next set to node 3's link, 0.
            for(int i=0;i<total;i++){
                CircleNode circleNode = circleNodes[next];
                generateResult(record,mixRecordKey,circleNode,resultList);
                //获取circleNode下一个指针
                next = circleNode.getNext();
                if(resultList.size() >= num){
                    logger.info("[doDownRefresh]已取得{}条混合推荐数据，功成圆满,游标：{}", num, next);
                    break;
                }
            }
            // The cursor is saved only when something was added; if a full lap finds only recorded
            // ids, the stored cursor is left as it was.
            if(CollectionUtils.isNotEmpty(resultList)) {
                redisSetAdapter.add(mixRecordKey,resultList.stream().map(MixRecomendResult::getId).toArray(Long[]::new));
                redisSetAdapter.expire(mixRecordKey, NewsCacheThresholdConfig.MIX_EXPIRE_RECOMMENDED_RECORD);
                //更新固定推荐池实时指针
                redisStringAdapter.set(indexKey, next, NewsCacheThresholdConfig.MIX_EXPIRE_FIX_INDEX);
            }
            logger.info("[doDownRefresh]结束遍历,数量：{},游标：{}", resultList.size(), next);

    }

    /**
     * 向上刷新
     *
     * @param resultList    容器列
     * @param mixRecordKey  推荐记录key
     * @param fromIndex     指针
     * @param num           需要的条数
     */
    private void doUpRefresh(CircleNode[] circleNodes, List<MixRecomendResult> resultList, KeyGenerator mixRecordKey,
                             KeyGenerator indexKey, int fromIndex, int num, Long userId,int platform) {
        // Walks the circle the same way as doDownRefresh, but always writes the cursor, even when
        // no result was added.
        int total = circleNodes.length;
        //如果超过最大值，从0从新开始
        if(fromIndex >= total ){
            fromIndex = 0;
            mixRecommendService.cleanMixCache(userId,platform);
        }
        int next = fromIndex;
        Set<Long> record =  redisSetAdapter.getAllMembers(mixRecordKey,Long.class);
        for(int i=0;i<total;i++){
            CircleNode circleNode = circleNodes[next];
            generateResult(record,mixRecordKey,circleNode,resultList);
            //获取circleNode下一个指针
            next = circleNode.getNext();
            if(resultList.size() >= num){
                logger.info("[doUpRefresh]已取得{}条混合推荐数据，功成圆满", num);
                break;
            }
        }
        if(CollectionUtils.isNotEmpty(resultList)) {
            redisSetAdapter.add(mixRecordKey,resultList.stream().map(MixRecomendResult::getId).toArray(Long[]::new));
            redisSetAdapter.expire(mixRecordKey, NewsCacheThresholdConfig.MIX_EXPIRE_RECOMMENDED_RECORD);
        }
       //如果遍历后游标回到起点，直接把指针置为0
        if(next == fromIndex){
            redisStringAdapter.set(indexKey, 0, NewsCacheThresholdConfig.MIX_EXPIRE_FIX_INDEX);
        }else {
            redisStringAdapter.set(indexKey, next, NewsCacheThresholdConfig.MIX_EXPIRE_FIX_INDEX);
        }

        logger.info("[doUpRefresh]结束遍历,数量：{}", resultList.size());
    }

    private void generateResult(Set<Long> record,KeyGenerator mixRecordKey,CircleNode circleNode,List<MixRecomendResult> resultList){
        // record holds the set read at the start of the refresh plus the ids added during this
        // walk, so an id that appears in several nodes is returned only once.
        if(!record.contains(circleNode.getId())) {
            MixRecomendResult mixRecomendResult = new MixRecomendResult(circleNode.getId(), circleNode.getOrigin());
            resultList.add(mixRecomendResult);
            record.add(circleNode.getId());
        }
    }

    protected void recommendedFilter(CircleNode[] circleNodes, KeyGenerator mixRecordKey,
                                     KeyGenerator indexKey, Integer fromIndex, Integer num,
                                     Integer actionType, List<MixRecomendResult> resultList,Long userId,int platform) {
        // Only 1 (down) and 2 (up) are handled; any other actionType leaves resultList empty and
        // writes nothing to Redis.
        if (actionType.equals(1)) {
            doDownRefresh(circleNodes, resultList, mixRecordKey, indexKey, fromIndex, num,userId,platform);
        } else if (actionType.equals(2)) {
            doUpRefresh(circleNodes, resultList, mixRecordKey, indexKey, fromIndex, num, userId,platform);
        }
    }

}
