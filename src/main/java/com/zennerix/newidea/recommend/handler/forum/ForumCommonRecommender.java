/*
 * Builds a page of forum post IDs for a user at an operation location by combining a once-per-day
 * batch of up to three featured posts with a feed page read through the post mapper. Redis sets
 * keyed by user, platform and location name record which posts have been served, and two further
 * Redis sets hold the user's shielded posts and authors. A Redis string holds the display time of
 * the last post served, so later pages continue past it. syncRecommend either resets that paging
 * state and fetches featured posts, or loads the state to continue. getData then runs up to three
 * query-and-filter rounds, and the featured IDs are finally woven into the even positions of the
 * page.
 */
package com.zennerix.newidea.recommend.handler.forum;

import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisSetAdapter;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import com.zennerix.newidea.component.tools.DateUtils;
import com.zennerix.newidea.config.NewsCacheThresholdConfig;
import com.zennerix.newidea.constant.RedisKeyConstant;
import com.zennerix.newidea.domain.ForumPostMapper;
import com.zennerix.newidea.enums.OperationLocationEnum;
import com.zennerix.newidea.param.ForumParam;
import com.zennerix.newidea.param.ForumQueryParam;
import com.zennerix.newidea.properties.RecommendProperties;
import com.zennerix.newidea.recommend.framework.AbstractForumRecommender;
import com.zennerix.newidea.vo.ForumRecommend;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description: 常规推荐
 **/
@Service
public class ForumCommonRecommender extends AbstractForumRecommender {

    private static final Logger logger = LoggerFactory.getLogger(ForumCommonRecommender.class);

    @Autowired
    private RedisSetAdapter redisSetAdapter;
    @Autowired
    private RedisStringAdapter redisStringAdapter;
    @Autowired
    private ForumPostMapper forumPostMapper;
    @Autowired
    private RecommendProperties recommendProperties;

    public ForumCommonRecommender() {
        super(1.0D, 1);
    }

    @Override
    public List<Long> syncRecommend(ForumParam forumParam) {
        // Holds feed IDs only; featured IDs are kept apart in recommendList and merged at the end.
        LinkedList<Long> result = Lists.newLinkedList();
        String name = OperationLocationEnum.getName(forumParam.getOperationId());

        // The shield keys depend only on the user, so shielding applies on every platform and
        // location, while the read and last-time keys are also split by platform and location
        // name.
        KeyGenerator shieldRecordKey = RedisKeyConstant.NEWS_SHIELD.copy().appendKey("detail").appendKey(forumParam.getUserId());
        KeyGenerator shieldUserKey = RedisKeyConstant.NEWS_SHIELD.copy().appendKey("user").appendKey(forumParam.getUserId());
        KeyGenerator readRecordKey = RedisKeyConstant.FORUM_RECOMMENDED.copy().appendKey(forumParam.getUserId()).appendKey(forumParam.getPlatform()).appendKey(name).appendKey("already");
        KeyGenerator lastRecommendedKey = RedisKeyConstant.FORUM_RECOMMENDED.copy().appendKey(forumParam.getUserId()).appendKey(forumParam.getPlatform()).appendKey(name).appendKey("last");


        // Starts from the shielded post IDs so that shielded and already-read posts are rejected
        // by one membership check; both filters add accepted IDs to this set in place.
        Set<Long> readRecordList = Sets.newHashSet();
        readRecordList.addAll(redisSetAdapter.getAllMembers(shieldRecordKey, Long.class));
        Set<Long> shieldUserList = redisSetAdapter.getAllMembers(shieldUserKey, Long.class);

        String lastRecommendedTime = "";
        LinkedList<Long> recommendList = new LinkedList<>();
        // A null or 1 action type starts over: both paging keys are deleted, so posts read earlier
        // at this location can appear again and the feed query gets an empty last time. Any other
        // value keeps the read set and resumes from the stored time.
        if (null == forumParam.getActionType() || 1 == forumParam.getActionType()) {
            redisStringAdapter.remove(readRecordKey);
            redisStringAdapter.remove(lastRecommendedKey);
            // Featured IDs are also added to readRecordList, so the feed rounds below cannot
            // repeat them.
            recommendList = getRecommendPost(forumParam, readRecordList, shieldUserList, readRecordKey, forumParam.getPlatform());
        } else {
            readRecordList.addAll(redisSetAdapter.getAllMembers(readRecordKey, Long.class));
            lastRecommendedTime = redisStringAdapter.getString(lastRecommendedKey);
        }
        // Example: a page size of 10 with 3 featured posts leaves 7 feed slots; if the featured
        // posts fill the page, no feed query runs.
        int leftNum = forumParam.getPageSize() - recommendList.size();
        if (leftNum > 0) {
            // Caps the feed at three database queries per request.
            int maxNum = 3;
            getData(forumParam, result, readRecordKey, lastRecommendedKey, readRecordList, shieldUserList, lastRecommendedTime, leftNum, maxNum);
        }
        //穿插推荐数据
        interspersedRecommendPost(recommendList, result);
        return result;
    }

    /**
     * Each call runs one query-and-filter round and recurses only while the page is still short
     * and a time cursor came back, decrementing maxRetry. result, readRecordList and the Redis
     * keys are shared across rounds, so later rounds skip what earlier ones accepted.
     */
    private void getData(ForumParam forumParam, LinkedList<Long> result, KeyGenerator readRecordKey, KeyGenerator lastRecommendedKey, Set<Long> readRecordList, Set<Long> shieldUserList, String lastRecommendedTime, int leftNum, int maxRetry) {
        if (maxRetry <= 0) {
            return;
        }

        ForumQueryParam param =  getQueryParam(forumParam, lastRecommendedTime);
        List<ForumRecommend> forumPostList = null;
        // Explicit channel IDs select the multi-topic query; otherwise the single-topic query is
        // used.
        if (CollectionUtils.isNotEmpty(param.getTopicIds() )) {
            forumPostList = forumPostMapper.findForumPostListByTopicIds(param);
        } else {
            forumPostList = forumPostMapper.findForumPostList(param);
        }
        // An empty batch ends paging, and it also guarantees that the filter below gets a
        // non-empty list, which it needs when it reads the last element.
        if (CollectionUtils.isEmpty(forumPostList)) {
            return;
        }

        Date newLastRecommendedTime = recommendedFilter(forumPostList, result,
            readRecordKey, lastRecommendedKey, readRecordList, shieldUserList, leftNum);

        // When this round added nothing, the filter returns the batch's last display time, so the
        // next round moves past the whole batch.
        if (result.size() < leftNum && null != newLastRecommendedTime) {
            // The next round passes this formatted time as the query's last time, so it fetches
            // posts beyond the ones just examined.
            lastRecommendedTime = DateUtils.formatDateTime(newLastRecommendedTime);
            maxRetry --;
            getData(forumParam, result, readRecordKey, lastRecommendedKey, readRecordList, shieldUserList, lastRecommendedTime, leftNum, maxRetry);
        }
    }

    /**
     * Inserts featured IDs at indexes 0, 2, 4 and so on of the feed list, appending once the index
     * passes its end. Example: feed [a,b,c,d] with featured [x,y,z] gives [x,a,y,b,z,c,d]; with an
     * empty feed the featured IDs are appended in order.
     */
    private void interspersedRecommendPost(LinkedList<Long> recommendPostIds, List<Long> postIds) {
        if (!CollectionUtils.isEmpty(recommendPostIds)) {
            int count = recommendPostIds.size();
            int index = 0;
            for (int i = 0; i < count; i++) {
                if (index >= postIds.size()) {
                    postIds.add(recommendPostIds.get(i));
                    continue;
                }
                postIds.add(index, recommendPostIds.get(i));
                index += 2;
            }
        }
    }

    private LinkedList<Long> getRecommendPost(ForumParam forumParam, Set<Long> readRecordList, Set<Long> shieldUserList,
                                              KeyGenerator readRecordKey, int platform) {
        LinkedList<Long> result = new LinkedList<>();
        // Featured posts are only served on the forum home page.
        if (forumParam.getOperationId() == OperationLocationEnum.FORUM_HOME_PAGE.getCode()) {
            // A copy, so IDs read on the general home page are excluded only from featured
            // selection and do not enter readRecordList through this path.
            Set<Long> homeRecordList = Sets.newHashSet(readRecordList);
            // 优质帖子推荐每天只做一次
            KeyGenerator dailyRecommendKey = RedisKeyConstant.FORUM_RECOMMENDED.copy().appendKey(forumParam.getUserId()).appendKey(platform).appendKey(OperationLocationEnum.getName(forumParam.getOperationId())).appendKey(DateFormatUtils.format(new Date(), "yyyy-MM-dd"));
            // The key ends in today's date, so its presence means featured posts were already
            // served today for this user, platform and location.
            if (!redisStringAdapter.hasKey(dailyRecommendKey)) {
                KeyGenerator homeReadRecordKey = RedisKeyConstant.FORUM_RECOMMENDED.copy().appendKey(forumParam.getUserId()).appendKey(platform).appendKey(OperationLocationEnum.HOME_PAGE.getName()).appendKey("already");
                homeRecordList.addAll(redisSetAdapter.getAllMembers(homeReadRecordKey, Long.class));
                // Requests up to 100 featured candidates for the area; the filter keeps at most
                // three.
                List<ForumRecommend> forumPostIdList = forumPostMapper.findRecommendForumPost(forumParam.getAreaCode(), 100);
                // Accepted IDs are written to both the home page read set and this location's read
                // set, and are added to readRecordList.
                recommendedFilter(forumPostIdList, result, homeReadRecordKey, readRecordKey, homeRecordList, shieldUserList, readRecordList);
                redisStringAdapter.set(dailyRecommendKey, 1, DateUtils.getCurSeconds());
            }
        }
        return result;
    }


    private ForumQueryParam getQueryParam(ForumParam forumParam, String lastRecommendedTime) {
        // Only the elite plate location sets the brilliant flag to 1; every other location leaves
        // it null.
        Integer isBrilliant = OperationLocationEnum.FORUM_PLATE_ELITE.getCode() == forumParam.getOperationId() ? 1 : null;
        ForumQueryParam param = new ForumQueryParam();
        param.setAreaCode(forumParam.getAreaCode());
        param.setBrilliant(isBrilliant);
        param.setUserId(forumParam.getUserId());
        param.setForumId(forumParam.getForumId());
        param.setLastTime(lastRecommendedTime);
        // Channel IDs are a comma-separated list parsed into longs after trimming, e.g. "12, 34"
        // becomes [12, 34]; a non-numeric entry throws NumberFormatException.
        if (StringUtils.isEmpty(forumParam.getChannelIds())) {
            param.setTopicId(forumParam.getTopicId());
        } else {
            List<String> idsString = new ArrayList<String>();
            idsString = Arrays.asList(forumParam.getChannelIds().split(","));
            param.setTopicIds(idsString.stream().map(s->Long.parseLong(s.trim())).collect(Collectors.toList()));
        }

        /** 多查询50条，供过滤后补足数量 */
        param.setSize(forumParam.getPageSize() + 50);
        // Configured forum and topic exclusions apply only on the forum home page, and only when
        // the configured lists are non-empty.
        if (forumParam.getOperationId() == OperationLocationEnum.FORUM_HOME_PAGE.getCode()) {

            if (CollectionUtils.isNotEmpty(recommendProperties.getFilterForumId())) {
                param.setFilterForumId(recommendProperties.getFilterForumId());
            }
            if (CollectionUtils.isNotEmpty(recommendProperties.getFilterTopicId())) {
                param.setFilterTopicId(recommendProperties.getFilterTopicId());
            }
        }
        return param;
    }

    /**
     * 推荐去重
     */
    private void recommendedFilter(
        List<ForumRecommend> originList,
        List<Long> resultList,
        KeyGenerator homeReadRecordKey,
        KeyGenerator readRecordKey,
        Set<Long> homeReadRecordList,
        Set<Long> shieldUserList, Set<Long> readRecordList) {
        // A post is accepted when its ID is not in the exclusion set and its author is not
        // shielded; the loop stops once the result holds three IDs.
        for (ForumRecommend forumRecommend : originList) {
            if (!(homeReadRecordList.contains(forumRecommend.getId()) || shieldUserList.contains(forumRecommend.getUserId()))) {
                homeReadRecordList.add(forumRecommend.getId());
                resultList.add(forumRecommend.getId());
                readRecordList.add(forumRecommend.getId());
            }
            if (resultList.size() >= 3) {
                break;
            }
        }
        logger.debug("[recommendedFilter]已取得{}条优质帖子推荐数据，功成圆满", resultList.size());
        // Both read sets receive the accepted IDs and have their expiry refreshed to the same
        // threshold.
        if (CollectionUtils.isNotEmpty(resultList)) {
            redisSetAdapter.add(homeReadRecordKey, resultList.toArray());
            redisSetAdapter.expire(homeReadRecordKey, NewsCacheThresholdConfig.MIX_EXPIRE_RECOMMENDED_RECORD);

            redisSetAdapter.add(readRecordKey, resultList.toArray());
            redisSetAdapter.expire(readRecordKey, NewsCacheThresholdConfig.MIX_EXPIRE_RECOMMENDED_RECORD);
        }
    }

    /**
     * 推荐去重
     *
     * @param originList
     * @return
     */
    private Date recommendedFilter(
        List<ForumRecommend> originList,
        LinkedList<Long> resultList,
        KeyGenerator recommendRecordKey,
        KeyGenerator lastRecommendedKey,
        Set<Long> readRecordList,
        Set<Long> shieldUserList,
        int num) {
        // Tracks the display time of the latest accepted post, which becomes the paging cursor.
        Date lastReadTime = null;
        for (ForumRecommend forumRecommend : originList) {
            if (!(readRecordList.contains(forumRecommend.getId()) || shieldUserList.contains(forumRecommend.getUserId()))) {
                resultList.add(forumRecommend.getId());
                readRecordList.add(forumRecommend.getId());
                lastReadTime = forumRecommend.getDisplayTime();
            }
            // resultList may already hold IDs from earlier rounds, so num is the total target for
            // the page rather than a per-round count.
            if (resultList.size() >= num) {
                break;
            }
        }

        logger.debug("[recommendedFilter]已取得{}条帖子推荐数据，功成圆满", resultList.size());

        if (CollectionUtils.isNotEmpty(resultList)) {
            // The whole resultList is added again each round; because the target is a set, IDs
            // from earlier rounds are not duplicated.
            redisSetAdapter.add(recommendRecordKey, resultList.toArray());
            redisSetAdapter.expire(recommendRecordKey, NewsCacheThresholdConfig.MIX_EXPIRE_RECOMMENDED_RECORD);

            // The stored cursor moves only when this round accepted a post.
            if (Objects.nonNull(lastReadTime)) {
                redisStringAdapter.set(lastRecommendedKey, DateUtils.formatDateTime(lastReadTime));
                redisStringAdapter.expire(lastRecommendedKey, NewsCacheThresholdConfig.MIX_EXPIRE_RECOMMENDED_RECORD);
            } else {
                // When nothing new was accepted, the display time of the batch's last element is
                // returned without being stored, so the caller can page past the entire batch.
                lastReadTime = originList.get(originList.size() - 1).getDisplayTime();
            }

        } else {
            lastReadTime = originList.get(originList.size() - 1).getDisplayTime();
        }
        return lastReadTime;
    }
}
