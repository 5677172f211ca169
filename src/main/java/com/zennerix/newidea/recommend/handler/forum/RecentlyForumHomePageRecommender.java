package com.zennerix.newidea.recommend.handler.forum;

import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisListAdapter;
import com.zennerix.newidea.component.redis.RedisSetAdapter;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import com.zennerix.newidea.config.NewsCacheThresholdConfig;
import com.zennerix.newidea.constant.RedisKeyConstant;
import com.zennerix.newidea.domain.ForumPostMapper;
import com.zennerix.newidea.enums.OperationLocationEnum;
import com.zennerix.newidea.param.ForumParam;
import com.zennerix.newidea.recommend.framework.AbstractForumRecommender;
import com.zennerix.newidea.vo.ForumTopPost;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 推文-新文-置顶推荐
 */
@Component
@Deprecated
public class RecentlyForumHomePageRecommender extends AbstractForumRecommender {
	
	@Autowired
	private RedisSetAdapter redisSetAdapter;
	@Autowired
	private RedisStringAdapter redisStringAdapter;
	@Autowired
	private RedisListAdapter redisListAdapter;
	
	@Autowired
	private ForumPostMapper forumPostMapper;

	public RecentlyForumHomePageRecommender(){
		super(1d,1);
	}
	
	@Override
	public List<Long> syncRecommend(ForumParam forumParam) {
		long begin = System.currentTimeMillis();
		Long userId = forumParam.getUserId();
		Integer operationId=forumParam.getOperationId();
		KeyGenerator recommendedKey = RedisKeyConstant.FORUM_RECOMMENDED.copy().appendKey(userId).appendKey(OperationLocationEnum.getName(operationId)).appendKey("browsingKey");
        KeyGenerator lastRecommendedKey = RedisKeyConstant.FORUM_RECOMMENDED.copy().appendKey(userId).appendKey(OperationLocationEnum.getName(operationId)).appendKey("lastreadtime");
        // 用户置顶的小纸条详情列表
        KeyGenerator postUserTopKey = RedisKeyConstant.FORUM_RECOMMENDED.copy().appendKey(userId).appendKey("top");
        KeyGenerator forumPostPoolKey = RedisKeyConstant.FORUM_RECOMMENDED.copy().appendKey(userId).appendKey(OperationLocationEnum.getName(operationId)).appendKey("recentlypool");
		// getActionType is unboxed for this comparison, so it must not be null here. Action 2
		// returns nothing; any other action clears the browsing record.
		if(2 == forumParam.getActionType()){
			//向上刷新返回空
			return new ArrayList<Long>();
		}else{
			//刷新时更新列表
			redisSetAdapter.remove(recommendedKey);
		}
		
		List<Long> resultList = new ArrayList<>();
        Long postUserTopSize = redisListAdapter.size(postUserTopKey);
        if (postUserTopSize > 0) {
            // Keeps only pinned posts in the request's area code, newest display time first.
            List<ForumTopPost> forumTopPostList = redisListAdapter.leftIndex(postUserTopKey, postUserTopSize - 1,
                    ForumTopPost.class).stream()
                    .filter(e -> e.getAreaCode().equals(forumParam.getAreaCode()))
                    .sorted(Comparator.comparing(ForumTopPost::getDisplayTime).reversed()).collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(forumTopPostList)) {
                List<Long> ids = forumTopPostList.stream().map(ForumTopPost::getId).collect(Collectors.toList());
                // 减掉置顶小纸条后最后返回的小纸条数
                forumParam.setPageSize(forumParam.getPageSize()-forumTopPostList.size());
                resultList.addAll(ids);
                redisSetAdapter.add(recommendedKey, resultList.toArray(new Long[0]));
                redisSetAdapter.expire(recommendedKey, NewsCacheThresholdConfig.MIX_EXPIRE_RECOMMENDED_RECORD);
            }
        }

		//上次拉取时间
		Date lastReadTime = redisStringAdapter.get(lastRecommendedKey, Date.class);
		// The pool query needs a prior read time. Without one, only the pinned posts are returned.
		if (null == lastReadTime) {
			return resultList;
		}

		long size = fillMixRecentlyPool(forumPostPoolKey, lastReadTime,forumParam.getAreaCode());
		//如果最新混合推荐池中仍无数据，则直接返回已推荐过的混合推荐数据
		if (size == 0) {
			return resultList;
		}
		//对所有返回结果过滤一遍，去掉用户已阅读的内容id
		recommendedFilter(forumPostPoolKey, recommendedKey,forumParam.getPageSize(),resultList);
		//更新上次刷新时间
		if (CollectionUtils.isNotEmpty(resultList)) {
			// The read time only moves when something was returned.
			redisStringAdapter.set(lastRecommendedKey, new Date(),NewsCacheThresholdConfig.MIX_EXPIRE_LAST_READ_TIME );
		}
		logger.debug("同步推荐耗时：{}", System.currentTimeMillis() - begin);
		return resultList;
	}
	
	/**
	 * 填充混合推荐池 
	 */
	private long fillMixRecentlyPool(KeyGenerator mixRecentlyPoolKey,Date lastReadTime,String areaCode) {
		//查看用户最新混合推荐池
		long size = redisListAdapter.size(mixRecentlyPoolKey);
		//若为空，则从数据库拉取
		if (size == 0) {
			// The pool is reloaded from the database only once it is empty, with posts newer than
			// the last read time. It then expires after MIX_EXPIRE_RECENTLY_POOL.
			List<Long> mixRecommendResultList =  forumPostMapper.selectRecentlyPostList(lastReadTime, areaCode);
			size = mixRecommendResultList.size();
			if (size != 0) {
				redisListAdapter.rightPush(mixRecentlyPoolKey, mixRecommendResultList.toArray(new Long[0]));
				redisListAdapter.expire(mixRecentlyPoolKey, NewsCacheThresholdConfig.MIX_EXPIRE_RECENTLY_POOL);
			}
		}
		return size;
	}
	
	/**
	 * num is the page size after pinned posts. The check below compares it with the whole
	 * resultList, which already holds the pinned ids.
	 */
	protected void recommendedFilter(KeyGenerator mixRecentlyPoolKey, KeyGenerator mixRecordKey, Integer num,List<Long> resultList) {
		long begin = System.currentTimeMillis();
		//查询最新混合推荐池的所有数据
		long total = redisListAdapter.size(mixRecentlyPoolKey);
		logger.debug("[recentlyRecommendedFilter]redis拉取列表耗时：{} 列表长：{}", System.currentTimeMillis() - begin, total);
		//若拉到数据为0，提前中断
		if (total == 0) {
			return;
		}

		//开始写List过滤出可以使用的结果
		//查询最新混合推荐池
		List<Long> mixRecomendResultList = redisListAdapter.leftIndex(mixRecentlyPoolKey, total, Long.class);
		//判断最新池的数量是否够用
		int i = 0;
		// A null entry ends the scan.
		for ( Long mixRecentlyPoolResult : mixRecomendResultList) {
			if(mixRecentlyPoolResult == null)
				break;
			//检查新文结果在用户历史推荐记录中是否出现
			generateResult(mixRecordKey,mixRecentlyPoolResult,resultList);
			//结果筛选结束后+1
			i++;
			if (resultList.size() >= num) {
				logger.info("[recentlyRecommendedFilter]已取得{}条最新混合推荐数据，功成圆满",num);
				break;
			}
		}
		//删除已被读取的数据部分，只保留没有被读取到的数据
		redisListAdapter.leftTrim(mixRecentlyPoolKey, i ,total);
		//保存推荐记录提供后续去重
		redisSetAdapter.add(mixRecordKey,resultList.toArray(new Long[0]));
		// Every call renews the expiry of the record, so ids stay excluded while the user keeps
		// refreshing.
		redisSetAdapter.expire(mixRecordKey, NewsCacheThresholdConfig.MIX_EXPIRE_RECOMMENDED_RECORD);
		logger.info("[recentlyRecommendedFilter]bloom去重耗时：{}", System.currentTimeMillis() - begin );
	}
	
	/**
	 * 按推荐记录过滤推荐结果，加入结果
	 */
	private void generateResult(KeyGenerator mixRecordKey,Long id,List<Long> resultList){
		// The full record set is read from Redis for every candidate id.
		Set<Long> record = redisSetAdapter.getAllMembers(mixRecordKey,Long.class);
		if(!record.contains(id)){
			resultList.add(id);
			record.add(id);
		}
	}
}
