/*
 * Serves news recommendations from a per-user Redis pool that is filled by user-based
 * collaborative filtering. The synchronous path only reads the pool. It builds a Bloom filter from
 * the user's already-recommended ids and passes both to the inherited recommendedFilter. The
 * asynchronous path refills the pool when it is at or below the alarm threshold. It builds a
 * Mahout boolean-preference model from the last seven days of user–news records, which is held in
 * a static soft reference shared by all instances and rebuilt once the garbage collector clears
 * it.
 */
package com.zennerix.newidea.recommend.handler.news;

import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisListAdapter;
import com.zennerix.newidea.config.NewsCacheThresholdConfig;
import com.zennerix.newidea.constant.RedisKeyConstant;
import com.zennerix.newidea.domain.NewsRecommendedMapper;
import com.zennerix.newidea.domain.NewsRecordMapper;
import com.zennerix.newidea.recommend.AbstractNewsRecommender;
import com.zennerix.newidea.vo.News;
import com.zennerix.newidea.vo.NewsRecord;
import com.google.common.hash.BloomFilter;
import com.google.common.hash.Funnels;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.mahout.cf.taste.common.TasteException;
import org.apache.mahout.cf.taste.impl.common.FastByIDMap;
import org.apache.mahout.cf.taste.impl.common.FastIDSet;
import org.apache.mahout.cf.taste.impl.model.GenericBooleanPrefDataModel;
import org.apache.mahout.cf.taste.impl.neighborhood.NearestNUserNeighborhood;
import org.apache.mahout.cf.taste.impl.recommender.GenericUserBasedRecommender;
import org.apache.mahout.cf.taste.impl.similarity.LogLikelihoodSimilarity;
import org.apache.mahout.cf.taste.model.DataModel;
import org.apache.mahout.cf.taste.neighborhood.UserNeighborhood;
import org.apache.mahout.cf.taste.recommender.RecommendedItem;
import org.apache.mahout.cf.taste.recommender.Recommender;
import org.apache.mahout.cf.taste.similarity.UserSimilarity;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CollaborativeNewsRecommender extends AbstractNewsRecommender {
    // 协同过滤会把所有协同过滤的用户和文章的数据放到软引用中
    private static SoftReference<FastByIDMap<FastIDSet>> cache;
    private NewsRecordMapper newsRecordMapper;

    @Autowired(required = false)
    public CollaborativeNewsRecommender(NewsRecordMapper newsRecordMapper, RedisListAdapter redisListAdapter, NewsRecommendedMapper newsRecommendedMapper) {
        super(0.5, 3);
        this.newsRecordMapper = newsRecordMapper;
        this.redisListAdapter = redisListAdapter;
        this.newsRecommendedMapper = newsRecommendedMapper;
    }

    @Override
    protected List<Long> syncRecommendNews(Long userId, Integer kindId, Integer num, String areaCode) {
        long begin = System.currentTimeMillis();
        // 协同推荐没有频道限制，如果有频道限制，则返回空数据
        if (kindId != null) {
            return new ArrayList<>();
        }

        // Each user has their own pool key, formed by appending the user id to the shared prefix.
        KeyGenerator userCacheKey = RedisKeyConstant.NEWS_COLLABORATIVE_RECOMMEND.copy().appendKey(userId);
        long size = redisListAdapter.size(userCacheKey);
        // An empty pool yields no results here; only asyncRecommendNews fills it.
        if (size == 0) {
            return new ArrayList<>();
        }
        KeyGenerator recommendedNewsKey = RedisKeyConstant.NEWS_RECOMMENDED.copy();
        recommendedNewsKey.appendKey(userId);
        long recommendedSize = redisListAdapter.size(recommendedNewsKey);
        List<Long> recommendedNewIds = redisListAdapter.leftIndex(recommendedNewsKey, recommendedSize - 1, Long.class);

        // This stays null when the user has no recommendation history, and that null filter is
        // what recommendedFilter receives.
        BloomFilter<Long> bloomFilter = null;
        if (recommendedNewIds != null && !recommendedNewIds.isEmpty()) {
            // 已推荐过的新闻放入布隆过滤器，用于去重
            bloomFilter = BloomFilter.create(Funnels.longFunnel(), recommendedNewIds.size(), 0.0001);
            for (Long id : recommendedNewIds) {
                bloomFilter.put(id);
            }
        }
        List<Long> resultList = new ArrayList<>();
        // The pool key, requested count, possibly null filter and output list are passed to the
        // inherited recommendedFilter, which fills resultList.
        recommendedFilter(userCacheKey, num, bloomFilter, resultList, userId);
        logger.debug("同步推荐耗时：{}", System.currentTimeMillis() - begin);
        return resultList;
    }

    @Override
    protected void asyncRecommendNews(Long userId, Integer kindId, String areaCode) {
        logger.debug("协同推荐补充池");
        long begin = System.currentTimeMillis();
        try {
            if (kindId != null) {
                return;
            }
            KeyGenerator userCacheKey = RedisKeyConstant.NEWS_COLLABORATIVE_RECOMMEND.copy().appendKey(userId);
            int size = redisListAdapter.size(userCacheKey).intValue();
            // A pool still above the alarm size is left unchanged, which skips the costly model
            // build.
            if (size > NewsCacheThresholdConfig.ALARM_CACHE_SIZE) {
                return;
            }

            // The soft-referenced map is reused while it survives, and rebuilt from the database
            // otherwise. A null from getCache means there was no sample data.
            FastByIDMap<FastIDSet> dataMap = null;
            // 优先使用软引用中缓存的映射关系
            if (cache != null && cache.get() != null) {
                dataMap = cache.get();
            } else {
                dataMap = getCache();
            }
            if (dataMap == null) {
                return;
            }

            // A boolean-preference model records only whether a user read an item, with no rating
            // strength, which suits log-likelihood similarity.
            DataModel dataModel = new GenericBooleanPrefDataModel(dataMap);
            // 使用对数似然相似度计算
            UserSimilarity similarity = new LogLikelihoodSimilarity(dataModel);
            // The neighbourhood is the 2 users most similar to the target; items are recommended
            // from what those 2 read.
            UserNeighborhood neighborhood = new NearestNUserNeighborhood(2, similarity, dataModel);

            // 构建推荐器，采用基于用户的协同过滤
            Recommender recommender = new GenericUserBasedRecommender(dataModel, neighborhood, similarity);
            // 给用户推荐最多MAX_CACHE_SIZE条新闻
            List<RecommendedItem> list = recommender.recommend(userId, NewsCacheThresholdConfig.MAX_CACHE_SIZE);


            List<News> ids = new ArrayList<>();
            // Only the item id is set on each News object pushed into the pool.
            list.forEach(recommendedItem -> {
                News news = new News();
                news.setId(recommendedItem.getItemID());
                ids.add(news);
            });
            News[] newsDtos = ids.toArray(new News[]{});
            // The old pool is deleted before the push, so the list holds only this run's results,
            // and the expiry of 3600 then applies to the new list.
            redisListAdapter.remove(userCacheKey);
            redisListAdapter.rightPush(userCacheKey, newsDtos);
            redisListAdapter.expire(userCacheKey, 3600);
            logger.debug("给{}进行协同过滤新闻推荐 结果结果：{}。花费时间{}", userId, ids, System.currentTimeMillis() - begin);
        } catch (TasteException e) {
            logger.error("协同过滤推荐异常：{}", e);
        }
    }

    /**
     * This builds user→read-news-id sets and stores them in the static soft reference.
     */
    private FastByIDMap<FastIDSet> getCache() {
        Calendar calendar = Calendar.getInstance();
        // Both queries use the same cutoff, seven days before now.
        calendar.add(Calendar.DAY_OF_YEAR, -7);
        List<Long> userIdList = newsRecordMapper.selectAllUser(calendar.getTime());
        if (userIdList.isEmpty()) {
            logger.error("协同过滤推荐用户样本为空，中止此次推荐");
            return null;
        }

        List<NewsRecord> newsRecordList = newsRecordMapper.selectBooleanPrefList(calendar.getTime());
        if (newsRecordList.isEmpty()) {
            logger.error("协同过滤推荐数据样本为空，中止此次推荐");
            return null;
        }
        FastByIDMap<FastIDSet> dataMap = new FastByIDMap<>();
        // This makes one pass over all records per user. For example, 100 users and 10,000 records
        // mean 1,000,000 comparisons.
        for (Long uid : userIdList) {
            FastIDSet itemIDSet = new FastIDSet();
            for (NewsRecord record : newsRecordList) {
                if (record.getUserId() == uid.longValue()) {
                    itemIDSet.add(record.getNewsId());
                }
            }
            // Users with no matching records are left out of the model.
            if (!itemIDSet.isEmpty()) {
                dataMap.put(uid, itemIDSet);
            }
        }
        cache = new SoftReference<>(dataMap);
        return dataMap;
    }

}
