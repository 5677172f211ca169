/*
 * Turns mix results into ring nodes and deletes a user's mix and forum-home recommendation state
 * from Redis. getCircleNode keeps each result's own id and origin, and gives each node the index
 * of the one after it, wrapping from the last node back to 0. cleanMixCache builds the per-user
 * keys from the RedisKeyConstant templates and deletes them all in one remove call. That includes
 * MIX_LAST_READ_TIME, which AbstractMixRecommender writes, so the next non-empty mix result writes
 * a fresh one.
 */
package com.zennerix.newidea.service;

import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import com.zennerix.newidea.constant.RedisKeyConstant;
import com.zennerix.newidea.dto.MixRecomendResult;
import com.zennerix.newidea.enums.OperationLocationEnum;
import com.zennerix.newidea.vo.CircleNode;

import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 混合推荐：固定池的环形节点，以及用户推荐记录与缓存的清理
 */
@Service
public class MixRecommendService {

    @Autowired
    private RedisStringAdapter redisStringAdapter;

    /**
     * 把推荐池按顺序排成环：每个节点指向下一个，最后一个指回第一个
     */
    public CircleNode[] getCircleNode(List<MixRecomendResult> mixRecomendResults) {
        // For example, results A, B and C give next indexes 1, 2 and 0. An empty list gives an
        // empty array.
        int size = mixRecomendResults.size();
        CircleNode[] nodes = new CircleNode[size];
        for (int i = 0; i < size; i++) {
            MixRecomendResult result = mixRecomendResults.get(i);
            nodes[i] = new CircleNode(result.getId(), result.getOrigin(), (i + 1) % size);
        }
        return nodes;
    }

    /**
     * 清除用户首页混合推荐与社区首页的推荐记录、游标和最近推荐池（如切换地区时）
     */
    public void cleanMixCache(Long userId, Integer platform) {
        // The forum-home name from the enum becomes one segment of each forum key.
        String forumHome = OperationLocationEnum.FORUM_HOME_PAGE.getName();
        // Four mix keys take only the user id. The forum keys add the home-page name and a suffix,
        // and the "already" and "last" keys also insert the platform after the user id.
        List<KeyGenerator> keys = Arrays.asList(
                RedisKeyConstant.MIX_RECOMMENDED.copy().appendKey(userId),
                RedisKeyConstant.MIX_FIX_INDEX.copy().appendKey(userId),
                RedisKeyConstant.MIX_RECENTLY_POOL.copy().appendKey(userId),
                RedisKeyConstant.MIX_LAST_READ_TIME.copy().appendKey(userId),
                RedisKeyConstant.FORUM_RECOMMENDED.copy().appendKey(userId).appendKey(forumHome).appendKey("browsingKey"),
                RedisKeyConstant.FORUM_RECOMMENDED.copy().appendKey(userId).appendKey(forumHome).appendKey("lastreadtime"),
                RedisKeyConstant.FORUM_RECOMMENDED.copy().appendKey(userId).appendKey(forumHome).appendKey("index"),
                RedisKeyConstant.FORUM_RECOMMENDED.copy().appendKey(userId).appendKey(platform).appendKey(forumHome).appendKey("already"),
                RedisKeyConstant.FORUM_RECOMMENDED.copy().appendKey(userId).appendKey(platform).appendKey(forumHome).appendKey("last"));
        // All nine keys are passed in a single remove call.
        redisStringAdapter.remove(keys);
    }
}
