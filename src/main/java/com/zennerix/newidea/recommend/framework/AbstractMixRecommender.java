/*
 * Turns a MixRecommendParam into a call to the subclass's syncRecommend and stamps the user's last
 * mix read time. A null platform is passed down as 0. A stamp is written only when the result is
 * non-empty, under a per-user key that expires after
 * NewsCacheThresholdConfig.MIX_EXPIRE_LAST_READ_TIME. The adapter and mapper fields are not set
 * here, so a subclass must assign redisStringAdapter before the first non-empty result.
 * mixRecommendResults is static, so every instance and thread shares one map.
 */
package com.zennerix.newidea.recommend.framework;

import com.alibaba.fastjson.JSONObject;
import com.zennerix.newidea.component.redis.RedisListAdapter;
import com.zennerix.newidea.component.redis.RedisSetAdapter;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import com.zennerix.newidea.config.NewsCacheThresholdConfig;
import com.zennerix.newidea.constant.RedisKeyConstant;
import com.zennerix.newidea.domain.MixedRecommendPoolMapper;
import com.zennerix.newidea.dto.MixRecomendResult;
import com.zennerix.newidea.param.MixRecommendParam;
import com.zennerix.newidea.recommend.AbstractRecommender;
import com.zennerix.newidea.vo.CircleNode;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 混合推荐器基类：同步取出结果，有结果时更新用户的上次阅读时间
 */
public abstract class AbstractMixRecommender extends AbstractRecommender {

    protected Logger logger = LoggerFactory.getLogger(getClass());
    protected RedisListAdapter redisListAdapter;
    protected RedisSetAdapter redisSetAdapter;
    protected RedisStringAdapter redisStringAdapter;
    protected MixedRecommendPoolMapper mixedRecommendPoolMapper;

    /**
     * 各地区的固定推荐池（环形），键为地区编码
     */
    public static Map<String, CircleNode[]> mixRecommendResults = Collections.synchronizedMap(new HashMap<>());

    public AbstractMixRecommender(double weight, int sort) {
        super(weight, sort);
    }

    @Override
    public List<MixRecomendResult> recommendMixResult(MixRecommendParam param) {
        long begin = System.currentTimeMillis();
        Long userId = param.getUserId();
        // The subclass takes a primitive int, and unboxing a null Integer would throw a
        // NullPointerException.
        int platform = param.getPlatform() == null ? 0 : param.getPlatform();
        List<MixRecomendResult> results = syncRecommend(userId, param.getActionType(), param.getNum(), param.getAreaCode(), platform);
        // A null or empty result leaves the stored read time as it was, so a call that finds
        // nothing does not count as a read.
        if (results != null && !results.isEmpty()) {
            // MixRecommendService.cleanMixCache deletes this same per-user key.
            redisStringAdapter.set(RedisKeyConstant.MIX_LAST_READ_TIME.copy().appendKey(userId), new Date(),
                    NewsCacheThresholdConfig.MIX_EXPIRE_LAST_READ_TIME);
        }
        // The full JSON of the results is logged at info level on every call, or 0 when the result
        // is null.
        logger.info("推荐结果：{},用户：{}， 耗时：{}", results == null ? 0 : JSONObject.toJSONString(results), userId,
                System.currentTimeMillis() - begin);
        // A null from syncRecommend is passed straight back to the caller.
        return results;
    }

    protected abstract List<MixRecomendResult> syncRecommend(Long userId, Integer actionType, Integer num, String areaCode, int platform);
}
