/*
 * Serves forum posts from a fixed pool per area code, held in a static map of CircleNode arrays
 * that is filled on first use from up to 5000 post ids turned into linked nodes by ForumService.
 * syncRecommend builds three Redis keys per user and operation location: a set of posts already
 * shown, a last-read stamp and a cursor. It walks the node chain from the cursor, skipping shown
 * posts until pageSize are found, then stores the shown ids, the cursor and the stamp. actionType
 * 1 and 2 choose down and up refresh, which differ only in how the cursor is saved.
 */
package com.zennerix.newidea.recommend.handler.forum;

import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisSetAdapter;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import com.zennerix.newidea.config.NewsCacheThresholdConfig;
import com.zennerix.newidea.constant.RedisKeyConstant;
import com.zennerix.newidea.domain.ForumPostMapper;
import com.zennerix.newidea.enums.OperationLocationEnum;
import com.zennerix.newidea.param.ForumParam;
import com.zennerix.newidea.recommend.framework.AbstractForumRecommender;
import com.zennerix.newidea.service.ForumService;
import com.zennerix.newidea.service.MixRecommendService;
import com.zennerix.newidea.vo.CircleNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@Deprecated
public class FixForumHomePageRecommender extends AbstractForumRecommender {

    public FixForumHomePageRecommender(){
        super(1.0, 1);
    }

    @Autowired
    private RedisSetAdapter redisSetAdapter;

    @Autowired
    private RedisStringAdapter redisStringAdapter;

    @Autowired
    private ForumPostMapper forumPostMapper;

    @Autowired
    private ForumService forumService;

    @Autowired
    private MixRecommendService mixRecommendService;

    /**
     * Static, so every request and instance shares it; synchronizedMap makes each get and put
     * atomic, but getData's check then put can still load one area twice at once. This class only
     * reads and adds entries.
     */
    public static Map<String, CircleNode[]> postRecommendResults = Collections.synchronizedMap(new HashMap<>());

    @Override
    public List<Long> syncRecommend(ForumParam forumParam) {
        long begin = System.currentTimeMillis();
        Long userId = forumParam.getUserId();
        Integer operationId = forumParam.getOperationId();
        KeyGenerator recommendedKey = RedisKeyConstant.FORUM_RECOMMENDED.copy().appendKey(userId).appendKey(OperationLocationEnum.getName(operationId)).appendKey("browsingKey");
        KeyGenerator lastRecommendedKey = RedisKeyConstant.FORUM_RECOMMENDED.copy().appendKey(userId).appendKey(OperationLocationEnum.getName(operationId)).appendKey("lastreadtime");
        KeyGenerator indexKey = RedisKeyConstant.FORUM_RECOMMENDED.copy().appendKey(userId).appendKey(OperationLocationEnum.getName(operationId)).appendKey("index");
        List<Long> resultList = new ArrayList<>();
        int index = getInitIndex(forumParam.getUserId(), lastRecommendedKey, indexKey);
        logger.info("[syncRecommendPost]固定推荐池游标：{}", index);

        CircleNode[] postRecommendResultArray = getData(forumParam.getAreaCode());
        logger.info("[syncRecommendPost]固定推荐库容量：{}", postRecommendResultArray != null ? postRecommendResultArray.length : 0);
        // A null or empty pool returns an empty list without writing anything to Redis.
        if (postRecommendResultArray != null && postRecommendResultArray.length != 0) {
            recommendedFilter(postRecommendResultArray, recommendedKey, indexKey, index, forumParam.getPageSize(), forumParam.getActionType(), resultList, userId,forumParam.getPlatform());
            if (CollectionUtils.isNotEmpty(resultList)) {
                // The stamp is refreshed only when something was returned, with its own expiry;
                // while it is empty getInitIndex restarts the cursor at 0.
                redisStringAdapter.set(lastRecommendedKey, new Date(), NewsCacheThresholdConfig.MIX_EXPIRE_LAST_READ_TIME);
            }
            logger.debug("同步推荐耗时：{}", System.currentTimeMillis() - begin);
            return resultList;
        }
        return new ArrayList<>();
    }

    private CircleNode[] getData(String areaCode) {
        CircleNode[] postRecommendResultArray = postRecommendResults.get(areaCode);
        if (postRecommendResultArray == null || postRecommendResultArray.length == 0) {
            // An area with no posts is not cached, so each call for it queries the mapper again.
            List<Long> postRecommendResultList = forumPostMapper.selectFixPostList(5000, areaCode);
            if (CollectionUtils.isNotEmpty(postRecommendResultList)) {
                postRecommendResultArray = forumService.getCircleNode(postRecommendResultList);
                postRecommendResults.put(areaCode, postRecommendResultArray);
            }
        }
        return postRecommendResultArray;
    }

    /**
     * 从游标位置沿节点链依次取数；游标越界时从0开始，并清理混合推荐缓存
     */
    private void doDownRefresh(CircleNode[] circleNodes, List<Long> resultList, KeyGenerator mixRecordKey, KeyGenerator indexKey, Integer fromIndex, Integer num, Long userId,int platform) {
        int total = circleNodes.length;
        // A cursor at or past the end wraps to 0; cleanMixCache runs before the shown set is read
        // below, so that read sees its effect.
        if (fromIndex >= total) {
            fromIndex = 0;
            mixRecommendService.cleanMixCache(userId,platform);
        }
        int next = fromIndex;
        Set<Long> record = redisSetAdapter.getAllMembers(mixRecordKey, Long.class);
        // The loop is bounded by total steps, so at most one pass is made whatever the links; the
        // array index comes from getNext, not i. Example: total 3, fromIndex 2, links 2→0, 0→1,
        // 1→2 visit 2, 0, 1.
        for (int i = 0; i < total; i++) {
            CircleNode circleNode = circleNodes[next];
            generateResult(record, mixRecordKey, circleNode, resultList);
            // next is advanced before the size check, so after a break it already points past the
            // last node taken and the saved cursor resumes there.
            next = circleNode.getNext();
            // 结果列表已够数，退出循环
            if (resultList.size() >= num) {
                logger.info("[doDownRefresh]已取得{}条混合推荐数据，功成圆满,游标：{}", num, next);
                break;
            }
        }
        if (CollectionUtils.isNotEmpty(resultList)) {
            redisSetAdapter.add(mixRecordKey, resultList.toArray(new Long[]{}));
            redisSetAdapter.expire(mixRecordKey, NewsCacheThresholdConfig.MIX_EXPIRE_RECOMMENDED_RECORD);
            // Down refresh saves the cursor only when something was taken, so an empty page keeps
            // the old cursor.
            redisStringAdapter.set(indexKey, next, NewsCacheThresholdConfig.MIX_EXPIRE_FIX_INDEX);
        }
        logger.info("[doDownRefresh]结束遍历,数量：{},游标：{}", resultList.size(), next);

    }

    private void doUpRefresh(CircleNode[] circleNodes, List<Long> resultList, KeyGenerator mixRecordKey, KeyGenerator indexKey, int fromIndex, int num, Long userId,int platform) {
        int total = circleNodes.length;
        if (fromIndex >= total) {
            fromIndex = 0;
            mixRecommendService.cleanMixCache(userId,platform);
        }
        int next = fromIndex;
        Set<Long> record = redisSetAdapter.getAllMembers(mixRecordKey, Long.class);
        for (int i = 0; i < total; i++) {
            CircleNode circleNode = circleNodes[next];
            generateResult(record, mixRecordKey, circleNode, resultList);
            next = circleNode.getNext();
            // 结果列表已够数，退出循环
            if (resultList.size() >= num) {
                logger.info("[doUpRefresh]已取得{}条混合推荐数据，功成圆满", num);
                break;
            }
        }
        if (CollectionUtils.isNotEmpty(resultList)) {
            redisSetAdapter.add(mixRecordKey, resultList.toArray(new Long[]{}));
            redisSetAdapter.expire(mixRecordKey, NewsCacheThresholdConfig.MIX_EXPIRE_RECOMMENDED_RECORD);
        }
        // Up refresh always saves the cursor, and resets it to 0 when the walk ends where it
        // began. Example: total 4, fromIndex 1, links forming one cycle and no unseen post: four
        // steps lead back to 1, so 0 is stored.
        if (next == fromIndex) {
            redisStringAdapter.set(indexKey, 0, NewsCacheThresholdConfig.MIX_EXPIRE_FIX_INDEX);
        } else {
            redisStringAdapter.set(indexKey, next, NewsCacheThresholdConfig.MIX_EXPIRE_FIX_INDEX);
        }
        logger.info("[doUpRefresh]已取得{}条混合推荐数据，功成圆满", num);
    }

    /**
     * Posts already shown are dropped silently; the local set also stops the same post appearing
     * twice in one page.
     */
    private void generateResult(Set<Long> record, KeyGenerator mixRecordKey, CircleNode circleNode, List<Long> resultList) {
        // 检查去重 成功添加到列表
        if (!record.contains(circleNode.getId())) {
            resultList.add(circleNode.getId());
            record.add(circleNode.getId());
        }
    }

    protected void recommendedFilter(CircleNode[] circleNodes, KeyGenerator mixRecordKey, KeyGenerator indexKey, Integer fromIndex, Integer num, Integer actionType, List<Long> resultList, Long userId,int platform) {
        // Any other actionType leaves resultList empty, and a null one throws
        // NullPointerException.
        if (actionType.equals(1)) {
            doDownRefresh(circleNodes, resultList, mixRecordKey, indexKey, fromIndex, num, userId,platform);
        } else if (actionType.equals(2)) {
            doUpRefresh(circleNodes, resultList, mixRecordKey, indexKey, fromIndex, num, userId,platform);
        }
    }

    private int getInitIndex(Long userId, KeyGenerator lastRecommendedKey, KeyGenerator indexKey) {
        int index;
        // An empty last-read stamp discards the saved cursor and starts at 0.
        if (redisStringAdapter.getString(lastRecommendedKey).isEmpty()) {
            index = 0;
        } else {
            index = redisStringAdapter.getInt(indexKey);
        }
        return index;
    }
}
