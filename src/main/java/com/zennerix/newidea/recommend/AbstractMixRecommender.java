/*
 * Base for mix-mode recommenders. recommendMixResult asks the subclass's syncRecommendNews for
 * results. It then passes them to asyncRecommendNews on this class's Spring bean, which stamps the
 * user's last mix read time in Redis when any results came back. Plain news and video calls are
 * not served here and return null.
 */
package com.zennerix.newidea.recommend;

import com.alibaba.fastjson.JSONObject;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisListAdapter;
import com.zennerix.newidea.component.redis.RedisSetAdapter;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import com.zennerix.newidea.component.tools.SpringContextHolder;
import com.zennerix.newidea.config.NewsCacheThresholdConfig;
import com.zennerix.newidea.constant.RedisKeyConstant;
import com.zennerix.newidea.domain.MixedRecommendPoolMapper;
import com.zennerix.newidea.dto.MixRecomendResult;
import com.zennerix.newidea.dto.VideoDto;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.annotation.Async;

/**
 * 混合模式推荐引擎抽象
 **/
public abstract class AbstractMixRecommender extends AbstractRecommender {
	protected Logger logger = LoggerFactory.getLogger(this.getClass());
	protected RedisListAdapter redisListAdapter;
	protected RedisSetAdapter redisSetAdapter;
	protected RedisStringAdapter redisStringAdapter;
	protected MixedRecommendPoolMapper mixedRecommendPoolMapper;
	public static HashMap<String, List<MixRecomendResult>> mixRecommendResults = new HashMap<>();


	public AbstractMixRecommender(double weight, int sort) {
		super(weight, sort);
	}

	@Override
	public List<Long> recommendNews(Long userId, Integer kindId, Integer num, String areaCode) {
		return null;
	}
	@Override
	public List<VideoDto> recommendVideo(Long user, Integer num) {
		return null;
	}

	/**
	 * 同步获取混合推荐结果
	 * @param userId 用户id
	 * @param kindId 分类id
	 * @param num 查询条数
	 * @param areaCode 地域编码
	 * @return 混合推荐结果集合
	 */
	protected abstract List<MixRecomendResult> syncRecommendNews(Long userId, Integer kindId, Integer num, String areaCode);


	/**
	 * 异步更新混合推荐的上次阅读时间
	 * @param userId 用户ID
	 * @param kindId 分类ID
	 * @param areaCode 地域编码
	 * @param mixRecomendResults 本次推荐结果
	 */
	@Async
	protected void asyncRecommendNews(Long userId, Integer kindId, String areaCode,List<MixRecomendResult>mixRecomendResults){
		logger.debug("[asyncRecommendNews]异步更新redis中的key");
		KeyGenerator indexCacheKey = RedisKeyConstant.MIX_LAST_READ_TIME.copy().appendKey(userId);
		// A null or empty result leaves any earlier timestamp as it was, so the per-user key built
		// from MIX_LAST_READ_TIME plus userId only moves when mix content was served. It expires
		// after MIX_EXPIRE_LAST_READ_TIME.
		if (mixRecomendResults!=null&&!mixRecomendResults.isEmpty()) {
			// 更新mix推荐的上次阅读时间
			redisStringAdapter.set(indexCacheKey, new Date(), NewsCacheThresholdConfig.MIX_EXPIRE_LAST_READ_TIME);
		}
	}


	@Override
	public List<MixRecomendResult> recommendMixResult(Long userId, Integer kindId, Integer num, String areaCode) {
		long begin = System.currentTimeMillis();
		List<MixRecomendResult> newsIds = syncRecommendNews(userId, kindId, num, areaCode);
		// Looks up this class's bean in the Spring context instead of calling on this, so the call
		// goes through the container's proxy, where proxy-based annotations such as @Async take
		// effect.
		AbstractMixRecommender recommender = SpringContextHolder.getBean(this.getClass());
		recommender.asyncRecommendNews(userId, kindId, areaCode,newsIds);
		// Logs 0 in place of the JSON when the subclass returned null; the null is still returned
		// to the caller.
		logger.info("推荐结果：{},用户：{}， 耗时：{}", newsIds == null ? 0 : JSONObject.toJSONString(newsIds), userId, (System.currentTimeMillis() - begin));
		return newsIds;

	}
}
