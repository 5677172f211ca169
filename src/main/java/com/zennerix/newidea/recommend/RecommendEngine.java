/*
 * Routes recommendation requests across the recommenders held by RecommendManager. News requests
 * split by kind: the local kind goes to the local recommender, any other given kind goes to the
 * weighted news chain, and a null or RECOMMEND kind goes to the home feed. The home feed blends
 * local, hot, one-per-kind and filler items. The weighted chains, also used for mix and video,
 * give each recommender a share of num by its weight and stop once enough items arrive, then
 * filter, deduplicate and cut to num.
 */
package com.zennerix.newidea.recommend;

import com.alibaba.fastjson.JSON;
import com.zennerix.newidea.component.redis.RedisListAdapter;
import com.zennerix.newidea.component.redis.RedisSetAdapter;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import com.zennerix.newidea.dto.MixRecomendResult;
import com.zennerix.newidea.dto.VideoDto;
import com.zennerix.newidea.enums.NewsKindEnum;
import com.zennerix.newidea.param.MixRecommendParam;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

/**
 * 新闻推荐
 **/
@Component
public class RecommendEngine {

    private Logger logger = LoggerFactory.getLogger(RecommendEngine.class);
    private RecommendFilter recommendFilter;
    private RecommendManager recommendManager;
    private RedisStringAdapter redisStringAdapter;
    private RedisListAdapter redisListAdapter;
    private RedisSetAdapter redisSetAdapter;


    @Autowired
    public RecommendEngine(RecommendManager recommendManager, RecommendFilter recommendFilter, RedisSetAdapter redisSetAdapter, RedisListAdapter redisListAdapter, RedisStringAdapter redisStringAdapter) {
        this.recommendManager = recommendManager;
        this.recommendFilter = recommendFilter;
        this.redisSetAdapter = redisSetAdapter;
        this.redisListAdapter = redisListAdapter;
        this.redisStringAdapter = redisStringAdapter;
    }

    public List<Long> recommendNews(Long userId, Integer kindId, Integer num, String areaCode, Integer curPage) {
        // LOCAL is checked first. RECOMMEND falls through with kindId cleared to null, so the home
        // feed and its sub-requests are not tied to a kind.
        if (kindId != null && kindId.intValue() == NewsKindEnum.LOCAL.getCode()) {
            return recommendLocalNews(userId, kindId, num, areaCode);
        } else if (kindId != null && kindId.intValue() != NewsKindEnum.RECOMMEND.getCode()) {
            return recommendAllNews(userId, kindId, num, areaCode, (byte) 0);
        } else {
            kindId = null;
        }
        return recommendCommonNews(userId, kindId, num, areaCode, curPage);
    }

    public List<MixRecomendResult> recommendMixResult(MixRecommendParam mixRecommendParam) {
        int num = mixRecommendParam.getNum();
        Long userId = mixRecommendParam.getUserId();
        // 当前推荐引擎列表
        List<AbstractRecommender> recommenderWorkers = this.recommendManager.getMixRecommenders();
        Iterator<AbstractRecommender> iterator = recommenderWorkers.iterator();
        List<MixRecomendResult> mixRecomendResultList = new LinkedList<>();
        int recommendNum = 0;
        while (iterator.hasNext()) {
            // Share = num × weight, built through the weight's decimal string so 0.3 stays 0.3,
            // then truncated toward zero and capped by what is still missing. Example: num 10,
            // weights 0.6 then 0.5: the first asks for 6, and if it gets 6 the second's 5 is
            // capped to 4. A shortfall is not made up by the next recommender, whose share still
            // comes from its own weight.
            AbstractRecommender recommender = iterator.next();
            // 计算本推荐引擎预计推荐的条数
            int fetchNum = new BigDecimal(num).multiply(new BigDecimal("" + recommender.getWeight())).intValue();
            // 已推荐数量 + 预计推荐的条数 > 要推荐的总数
            if (num - recommendNum < fetchNum) {
                // 本推荐引擎实际推荐条数 = 要推荐的总数 - 已推荐数量
                fetchNum = num - recommendNum;
            }
            //日志
            logger.debug("{} 预计推荐数量：{} 用户：{}", recommender.getClass(), fetchNum, userId);
            //开始推荐
            List<MixRecomendResult> results = recommender.recommendMixResult(userId, mixRecommendParam.getActionType(), fetchNum, mixRecommendParam.getAreaCode());
            // Each recommender must return a non-null list, since its size is read straight away.
            logger.debug("{} 实际推荐数量：{} 用户：{}", recommender.getClass(), results.size(), userId);
            // 已推荐数量累加
            recommendNum = recommendNum + results.size();
            // 将该引擎的推荐结果添加到总的结果集中
            mixRecomendResultList.addAll(results);
            // 如果本次查询的结果集已经达到了用户的需求数量，直接退出
            if (mixRecomendResultList.size() >= num) {
                break;
            }
        }
        // 将推荐的结果去重
        mixRecomendResultList = removeDuplicateMixResult(mixRecomendResultList);
        // 如果推荐的结果已经超出用户的需求数量
        if (mixRecomendResultList.size() > num) {
            // 移除掉超出的数量
            mixRecomendResultList = mixRecomendResultList.subList(0, num);
        }
        return mixRecomendResultList;
    }

    private List<Long> recommendAllNews(Long userId, Integer kindId, Integer num, String areaCode, Byte type) {
        List<AbstractRecommender> recommenderWorkers;
        // type 1 picks the common-news chain used by the home feed, and any other value picks the
        // general news chain. The loop below uses the same weight-and-cap arithmetic as
        // recommendMixResult.
        if (type == 1) {
            recommenderWorkers = recommendManager.getCommonNewsRecommenders();
        } else {
            recommenderWorkers = recommendManager.getNewsRecommenders();
        }
        Iterator<AbstractRecommender> iterator = recommenderWorkers.iterator();
        List<Long> newsIds = new LinkedList<>();
        int recommendNum = 0;
        while (iterator.hasNext()) {
            AbstractRecommender recommender = iterator.next();
            // 计算本推荐引擎预计推荐的条数
            int fetchNum = new BigDecimal(num).multiply(new BigDecimal("" + recommender.getWeight())).intValue();
            // 已推荐数量 + 预计推荐的条数 > 要推荐的总数
            if (num - recommendNum < fetchNum) {
                // 本推荐引擎实际推荐条数 = 要推荐的总数 - 已推荐数量
                fetchNum = num - recommendNum;
            }
            //日志
            logger.debug("{} 预计推荐数量：{} 用户：{}", recommender.getClass(), fetchNum, userId);
            //开始推荐
            List<Long> results = recommender.recommendNews(userId, kindId, fetchNum, areaCode);
            logger.debug("{} 实际推荐数量：{} 用户：{}", recommender.getClass(), results.size(), userId);
            // 已推荐数量累加
            recommendNum = recommendNum + results.size();
            // 将该引擎的推荐结果添加到总的结果集中
            newsIds.addAll(results);
            // 如果本次查询的结果集已经达到了用户的需求数量，直接退出
            if (newsIds.size() >= num) {
                // After the loop, filtering and then deduplication can shrink the list below num,
                // and no second fetch follows. The final subList is a view over the deduplicated
                // list.
                break;
            }
        }
        // 通过推荐结果集过滤器对推荐结果进行过滤
        newsIds = recommendFilter.newsFilter(newsIds);
        // 将推荐的结果去重
        newsIds = removeDuplicateNews(newsIds);
        // 如果推荐的结果已经超出用户的需求数量
        if (newsIds.size() > num) {
            // 移除掉超出的数量
            newsIds = newsIds.subList(0, num);
        }
        return newsIds;
    }

    private List<Long> recommendCommonNews(Long userId, Integer kindId, Integer num, String areaCode, Integer curPage) {
        // 首页有本地刷新
        List<Long> localNewsIds = getRecLocalnews(userId, kindId, 3, areaCode);
        // localNewsIds holds up to three items, padded from national kinds when local news falls
        // short.
        logger.info("推荐引擎->本地:{},用户:{}", JSON.toJSONString(localNewsIds), userId);
        LinkedList<Long> commonNewsIds = new LinkedList<>();
        List<Long> hotNewsIdList = new ArrayList<>();
        List<Integer> kindList;
        // Only the first page gets a leading hot item and the home kind list. Each listed kind
        // then adds at most one item from the common chain, in list order.
        if (curPage == 1) {
            hotNewsIdList = recommendHotNews(userId, kindId, 1, areaCode);
            logger.info("推荐引擎->第一页推荐，热门:{},用户:{}", CollectionUtils.isEmpty(hotNewsIdList) ? "无" : hotNewsIdList.get(0), userId);
            kindList = generateHomeKind();
        } else {
            kindList = generateKind();
        }
        for (Integer kind : kindList) {
            commonNewsIds.addAll(recommendAllNews(userId, kind, 1, areaCode, (byte) 1));
        }
        // 本地新闻间隔插入
        int count = localNewsIds.size();
        // Interleaves local items at positions 0, 2, 4 and so on. Example: common [a, b, c] and
        // local [x, y, z] give [x, a, y, b, z, c]. Once index passes the end the rest are
        // appended, so with no common items the local items simply come first.
        int index = 0;
        for (int i = 0; i < count; i++) {
            if (index > commonNewsIds.size() - 1) {
                commonNewsIds.addLast(localNewsIds.get(i));
            } else {
                commonNewsIds.add(index, localNewsIds.get(i));
                index += 2;
            }
        }
        // The hot item is added in front after interleaving, which shifts local items to odd
        // positions.
        if (!CollectionUtils.isEmpty(hotNewsIdList)) {
            commonNewsIds.addFirst(hotNewsIdList.get(0));
        }
        // Asks for five more than the gap, with no kind, so that items dropped by distinct still
        // leave enough. Example: num 20 with 10 items so far requests 15. distinct keeps first
        // occurrences, so earlier slots win, and limit cuts the result to num.
        int fetchNum = num - commonNewsIds.size() + 5;
        commonNewsIds.addAll(recommendAllNews(userId, null, fetchNum, areaCode, (byte) 1));
        return commonNewsIds.stream().distinct().limit(num).collect(Collectors.toList());
    }

    /**
     * 获取本地新闻，不足时用全国分类补齐
     */
    private List<Long> getRecLocalnews(Long userId, Integer kindId, Integer num, String areaCode) {
        List<Long> localNewsIds = recommendLocalNews(userId, kindId, num, areaCode);
        // The filtered list is extended in place, so it must be modifiable. Each national kind is
        // asked only for the remaining gap, and recommendAllNews cuts to that gap, so padding
        // never pushes past num. Example: local returns 1 of 3, kind 18 is asked for 2 and gives
        // 1, so the next kind is asked for 1.
        if (localNewsIds.size() < num) {
            int leftNum = num - localNewsIds.size();
            List<Integer> kindIds = generateNationalKind();
            for (Integer kind : kindIds) {
                localNewsIds.addAll(recommendAllNews(userId, kind, leftNum, areaCode, (byte) 1));
                if (localNewsIds.size() >= num) {
                    return localNewsIds;
                } else {
                    leftNum = num - localNewsIds.size();
                }
            }
            return localNewsIds;
        } else {
            return localNewsIds;
        }
    }

    /**
     * 非首页推荐使用的分类
     */
    private List<Integer> generateKind() {
        // A fresh list on each call; its order sets the order of the one-per-kind items on later
        // pages.
        List<Integer> kindList = new ArrayList<>();
        //时尚
        kindList.add(32);
        //涨知识
        kindList.add(20);
        //健康
        kindList.add(18);
        //社会
        kindList.add(14);
        //军事
        kindList.add(69);
        //娱乐
        kindList.add(27);
        return kindList;
    }

    private List<Integer> generateHomeKind() {
        // Order sets the order of the one-per-kind items on the first page.
        List<Integer> kindList = new ArrayList<>();
        //军事
        kindList.add(69);
        //健康
        kindList.add(18);
        kindList.add(69);
        kindList.add(27);
        return kindList;
    }

    private List<Integer> generateNationalKind() {
        // National kinds are tried in this order to pad local news, stopping at the first kind
        // that fills the gap.
        List<Integer> kindList = new ArrayList<>();
        //健康
        kindList.add(18);
        //社会
        kindList.add(14);
        //军事
        kindList.add(69);
        kindList.add(27);
        kindList.add(22);
        return kindList;
    }

    private List<Long> recommendLocalNews(Long userId, Integer kindId, Integer num, String areaCode) {
        // 本地新闻
        AbstractRecommender recommender = recommendManager.getLocalNewsRecommender();
        logger.debug("推荐本地新闻参数: userId={}，kindId={}，num={}，areaCode={}", userId, kindId, num, areaCode);
        List<Long> results = recommender.recommendNews(userId, kindId, num, areaCode);
        logger.debug("推荐本地新闻:{} 推荐结果：{} 用户：{}", recommender.getClass(), results.size(), userId);
        // Local results are filtered here but neither deduplicated nor cut to num.
        results = recommendFilter.newsFilter(results);
        return results;
    }

    private List<Long> recommendHotNews(Long userId, Integer kindId, Integer num, String areaCode) {
        // 热门新闻
        AbstractRecommender recommender = recommendManager.getHotNewsRecommender();
        logger.debug("推荐热门新闻参数: userId={}，kindId={}，num={}，areaCode={}", userId, kindId, num, areaCode);
        List<Long> results = recommender.recommendNews(userId, kindId, num, areaCode);
        logger.debug("推荐热门新闻:{} 推荐结果：{} 用户：{}", recommender.getClass(), results.size(), userId);
        // Only the first filtered hot item is used by the home feed.
        results = recommendFilter.newsFilter(results);
        return results;
    }

    public List<VideoDto> recommendVideo(Long userId, Integer num) {
        List<AbstractRecommender> recommenderWorkers = recommendManager.getVideoRecommenders();
        Iterator<AbstractRecommender> iterator = recommenderWorkers.iterator();
        logger.debug("视频新闻推荐引擎调用链：{}", recommenderWorkers);
        List<VideoDto> videoDtoList = new LinkedList<>();
        // 前一个推荐引擎未推荐完的个数，补充到后推荐引擎中
        int differenceNum = 0;
        // Unlike the news chains, a shortfall carries forward: each request is num × weight,
        // truncated, plus what the previous recommender failed to deliver. Example: num 10 with
        // weights 0.5 and 0.5: the first asks for 5 and gets 3, so the second asks for 7. Getting
        // more than asked makes differenceNum negative and shrinks the next request.
        while (iterator.hasNext()) {
            AbstractRecommender recommender = iterator.next();

            // 待推荐视频个数
            int fetchNum = new BigDecimal(num).multiply(new BigDecimal(recommender.getWeight())).intValue() + differenceNum;

            List<VideoDto> videos = recommender.recommendVideo(userId, fetchNum);
            logger.debug("{} 推荐结果：{}", recommender.getClass(), videos.size());
            // 前一个引擎未推荐完的个数
            differenceNum = fetchNum - videos.size();
            videoDtoList.addAll(videos);
            // The loop stops early only when the total equals num exactly. Otherwise every
            // recommender runs, and any excess is cut after filtering and deduplication.
            if (videoDtoList.size() == num) {
                break;
            }
        }
        // 通过推荐结果集过滤器对推荐结果进行过滤
        videoDtoList = recommendFilter.videoFilter(videoDtoList);
        // 将推荐的结果去重
        videoDtoList = removeDuplicateVideo(videoDtoList);
        // 如果推荐的结果已经超出用户的需求数量
        if (videoDtoList.size() > num) {
            // 移除掉超出的数量
            videoDtoList = videoDtoList.subList(0, num);
        }
        return videoDtoList;
    }

    private List<Long> removeDuplicateNews(List<Long> list) {
        // distinct keeps the first occurrence of each id in order and collects into a new list,
        // leaving the input as it was.
        return list.stream().distinct().collect(Collectors.toList());
    }

    private List<MixRecomendResult> removeDuplicateMixResult(List<MixRecomendResult> list) {
        // Duplicates are judged by MixRecomendResult equals and hashCode, and first occurrences
        // keep their order.
        return list.stream().distinct().collect(Collectors.toList());
    }

    private List<VideoDto> removeDuplicateVideo(List<VideoDto> list) {
        // Duplicates by VideoDto equals and hashCode. First occurrences are kept in their original
        // order. The input list is cleared and refilled in place.
        HashSet<VideoDto> uniqueVideos = new LinkedHashSet<>(list);
        list.clear();
        list.addAll(uniqueVideos);
        return list;
    }

}
