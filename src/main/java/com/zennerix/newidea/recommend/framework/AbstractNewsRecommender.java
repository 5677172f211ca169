/*
 * News recommenders build on this class: recommend passes the parameter's fields to the subclass's
 * syncRecommend, records the returned ids in a per-user Redis set of already recommended news,
 * then starts asyncRecommend through the Spring bean of the same class. The two recommendedFilter
 * overloads let subclasses pick unseen ids, one from a Redis list pool whose scanned head it
 * trims, one from a given list. Both check ids against that same set, keyed by
 * NEWS_NEW_RECOMMENDED plus userId, stop once resultList holds num ids and pass repeats to the
 * sync integration service.
 */
package com.zennerix.newidea.recommend.framework;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisListAdapter;
import com.zennerix.newidea.component.redis.RedisSetAdapter;
import com.zennerix.newidea.component.tools.SpringContextHolder;
import com.zennerix.newidea.config.NewsCacheThresholdConfig;
import com.zennerix.newidea.constant.RedisKeyConstant;
import com.zennerix.newidea.integration.NewsSyncIntegrationService;
import com.zennerix.newidea.param.NewsRecommendParam;
import com.zennerix.newidea.recommend.AbstractRecommender;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class AbstractNewsRecommender extends AbstractRecommender {

    protected Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * This field and newsSyncIntegrationService carry no injection annotation here, so a subclass
     * must set them before either recommendedFilter runs.
     */
    protected RedisListAdapter redisListAdapter;
    protected NewsSyncIntegrationService newsSyncIntegrationService;
    @Autowired
    protected RedisSetAdapter redisSetAdapter;

    public AbstractNewsRecommender(double weight, int sort) {
        super(weight, sort);
    }

    @Override
    public List<Long> recommend(NewsRecommendParam param) {
        long begin = System.currentTimeMillis();
        int num = param.getNum();
        Long userId = param.getUserId();
        String areaCode =param.getAreaCode();
        Integer kindId = param.getKindId();
        List<Long> ids = syncRecommend(userId, kindId, num, areaCode);
        // Runs inline before asyncRecommend is started, so the ids are already in the user's set
        // by then.
        asyncProcessing(userId, ids);
        AbstractNewsRecommender recommender = SpringContextHolder.getBean(this.getClass());
        recommender.asyncRecommend(userId, kindId, areaCode);
        logger.info("{}推荐器推荐结果:{}, 参数:{}, 耗时:{}", this.getClass().getSimpleName(),
                ids == null ? 0 : JSONObject.toJSONString(ids), JSONObject.toJSON(param), System.currentTimeMillis() - begin);
        return ids;
    }

    protected abstract List<Long> syncRecommend(Long userId, Integer kindId, Integer num, String areaCode);

    protected abstract void asyncRecommend(Long userId, Integer kindId, String areaCode);

    /**
     * 保存到已推荐列表
     */
    private void asyncProcessing(Long userId, List<Long> ids) {
        // Nothing is stored, and the set's expiry is not refreshed.
        if (ids == null || ids.isEmpty()) {
            return;
        }
        KeyGenerator recommendedNewsKey = RedisKeyConstant.NEWS_NEW_RECOMMENDED.copy().appendKey(userId);
        redisSetAdapter.add(recommendedNewsKey, ids.toArray(new Long[]{}));
        // The expiry is reset on every non-empty write, so the set lives for
        // NEWS_EXPIRE_RECOMMENDED_RECORD after the latest recommendation.
        redisSetAdapter.expire(recommendedNewsKey, NewsCacheThresholdConfig.NEWS_EXPIRE_RECOMMENDED_RECORD);
    }

    protected void recommendedFilter(KeyGenerator newsPoolKey, Integer num, List<Long> resultList, Long userId) {
        long begin = System.currentTimeMillis();
        // 新闻缓存池中没有新闻，直接返回
        long total = redisListAdapter.size(newsPoolKey);
        if (0L == total) {
            return;
        }
        // 读取redis中新闻缓存池中的所有新闻
        List<Long> newsList = redisListAdapter.leftIndex(newsPoolKey, total, Long.class);
        logger.debug("redis拉取列表耗时：{} 列表长：{}", System.currentTimeMillis() - begin, newsList.size());
        KeyGenerator recommendedNewsKey = RedisKeyConstant.NEWS_NEW_RECOMMENDED.copy().appendKey(userId);
        // Read once into a local set; generateResult adds accepted ids to it, so a repeat inside
        // the pool is caught without another Redis call, but nothing is written back to Redis
        // here.
        Set<Long> record = redisSetAdapter.getAllMembers(recommendedNewsKey, Long.class);
        List<Long> repeatNewsList = new ArrayList<>();
        // i counts every element consumed, repeats included. Example: pool [5, 7, 5, 9], record
        // {7}, num 2, resultList empty: 5 kept, 7 and the second 5 are repeats, 9 kept, so the
        // loop stops with i = 4.
        int i = 0;
        for (Long id : newsList) {
            // 检查去重
            generateResult(record, id, resultList, repeatNewsList);
            i++;
            // 结果列表已够数，退出循环
            if (resultList.size() >= num) {
                logger.info("[recommendedFilter][redis缓存池]{}推荐器经去重后已取得{}条新闻推荐数据，功成圆满", this.getClass().getSimpleName(), num);
                break;
            }
        }
        // 切除左边已扫描过的
        redisListAdapter.leftTrim(newsPoolKey, i, total);
        // 重复的新闻交给同步服务处理
        if (repeatNewsList.size() > 0) {
            logger.debug("[recommendedFilter][redis缓存池]布隆过滤器筛选已重复,补录推荐重复新闻：{}", JSON.toJSONString(repeatNewsList));
            newsSyncIntegrationService.generateRecommneded(userId, repeatNewsList);
        }
        logger.debug("[recommendedFilter][redis缓存池]bloom去重耗时：{}", System.currentTimeMillis() - begin);
    }

    /**
     * Same filtering over a caller's list, which is only read, so nothing is trimmed and no
     * position is kept.
     */
    protected void recommendedFilter(List<Long> originList, Integer num, List<Long> resultList, Long userId) {
        long begin = System.currentTimeMillis();
        KeyGenerator recommendedNewsKey = RedisKeyConstant.NEWS_NEW_RECOMMENDED.copy().appendKey(userId);
        Set<Long> record = redisSetAdapter.getAllMembers(recommendedNewsKey, Long.class);
        List<Long> repeatNewsList = new ArrayList<>();
        for (Long id : originList) {
            generateResult(record, id, resultList, repeatNewsList);
            // 结果列表已够数，退出循环
            if (resultList.size() >= num) {
                logger.info("[recommendedFilter][db数据库]{}推荐器经去重后已取得{}条新闻推荐数据，功成圆满", this.getClass(), num);
                break;
            }
        }
        // 重复的新闻交给同步服务处理
        if (repeatNewsList.size() > 0) {
            logger.debug("[recommendedFilter][db数据库]布隆过滤器筛选已重复,推荐重复新闻：{}", JSON.toJSONString(repeatNewsList));
            newsSyncIntegrationService.generateRecommneded(userId, repeatNewsList);
        }
        logger.debug("[recommendedFilter][db数据库]普通去重耗时：{}", System.currentTimeMillis() - begin);
    }

    /**
     * Duplicates are decided only by the in-memory set passed in; kept ids join it, so a second
     * copy in the same scan lands in repeatList.
     */
    private void generateResult(Set<Long> record, Long id, List<Long> resultList, List<Long> repeatList) {
        // 检查去重 成功添加到列表
        if (!record.contains(id)) {
            resultList.add(id);
            record.add(id);
        } else {
            // 否则，添加到重复列表
            repeatList.add(id);
        }
    }

}
