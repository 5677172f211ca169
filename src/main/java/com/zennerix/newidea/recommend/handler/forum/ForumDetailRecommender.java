/*
 * Builds related content for a forum post detail page: up to two news items matched to the post's
 * tags, up to three tag-matched posts from distinct authors, and random items from a mixed
 * recommendation pool to fill the rest. Matched IDs are gathered in a hash set, so duplicates
 * collapse and order follows set iteration. Platform 3 takes the H5 path, which fills ten slots
 * alternating pool and matched IDs; other platforms get the matched set topped up to five IDs.
 * Pool lookups exclude the current post's ID.
 */
package com.zennerix.newidea.recommend.handler.forum;

import com.alibaba.fastjson.JSONObject;
import com.zennerix.newidea.domain.ForumPostMapper;
import com.zennerix.newidea.domain.LocalnewsRecommendedMapper;
import com.zennerix.newidea.domain.MixedRecommendPoolMapper;
import com.zennerix.newidea.dto.MixRecomendResult;
import com.zennerix.newidea.param.ForumParam;
import com.zennerix.newidea.properties.RecommendProperties;
import com.zennerix.newidea.recommend.framework.AbstractForumRecommender;
import com.zennerix.newidea.vo.ForumPost;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.RandomUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description: 帖子详情推荐
 **/
@Service
public class ForumDetailRecommender extends AbstractForumRecommender {
    private static final Logger LOG = LoggerFactory.getLogger(ForumDetailRecommender.class);

    @Autowired
    private ForumPostMapper forumPostMapper;
    @Autowired
    private LocalnewsRecommendedMapper localNewsMapper;
    @Autowired
    private RecommendProperties recommendProperties;
    @Autowired
    private MixedRecommendPoolMapper mixedRecommendPoolMapper;

    public ForumDetailRecommender() {
        super(1.0D, 1);
    }

    /**
     * x条近似帖子信息+2条匹配新闻资讯+(10-x-2)条兜底数据
     */
    @Override
    public List<Long> syncRecommend(ForumParam forumParam) {

        //帖子id信息
        Set<Long> result = Sets.newHashSet();
        // Without a post ID an empty list is returned and no query runs.
        if (null == forumParam.getPostId()) {
            LOG.warn("[forum detail] post_id is null");
            return Lists.newArrayList(result);
        }
        //tag匹配
        Long province = Long.valueOf(forumParam.getAreaCode().substring(0,2));
        int newsNum = 2;
        // The province code is the first two characters of the area code, e.g. "330100" gives 33,
        // so the area code must be non-null and start with at least two digits.
        List<Long> newsList = localNewsMapper.findNewsByForumTag(forumParam.getAreaCode(), forumParam.getPostId(),province,forumParam.getUserId(),newsNum);
        logger.debug("tag标签匹配新闻数量:{}",JSONObject.toJSONString(newsList));
        result.addAll(newsList);

        //标签匹配帖子
        int postNum = 3;
        // Up to three posts, at most one per author.
        List<Long> postIds = getPostId(forumParam, postNum);
        result.addAll(postIds);

        /**
         * H5展示十条数据，推荐库数据与匹配数据奇偶错开
         */
        if (forumParam.getPlatform() == 3) {
            return getResultToH5(result, forumParam.getAreaCode(), forumParam.getPostId());
        }
        // The client target is newsNum plus postNum, which is 5.
        return getResultToClient(result, newsNum+postNum, forumParam.getAreaCode(), forumParam.getPostId());
    }

    public List<Long> getResultToClient(Set<Long> result, int size, String areaCode, Long id){
        //兜底推荐不能含有帖子本身的ID
        Set<Long> removeId = Sets.newHashSet(id);
        // Top-up runs only when the matches fall short. Up to 30 pool rows are fetched and random
        // rows are drawn without replacement until the set reaches size or the rows run out, so a
        // draw that repeats a matched ID takes no slot. Example: 2 news items and 1 post give 3
        // IDs, so 2 distinct pool IDs are added.
        if(result.size() < size){
            List<MixRecomendResult> list = mixedRecommendPoolMapper.selectLastRecommendList(null,areaCode,30, removeId);
            logger.debug("推荐库获得数量:{}",JSONObject.toJSONString(list));
            while (CollectionUtils.isNotEmpty(list)) {
                //重复代码1 抽取
                int i = RandomUtils.nextInt(0, list.size());
                MixRecomendResult recomendResult = list.get(i);
                result.add(recomendResult.getId());
                list.remove(recomendResult);
                if (result.size() >= size) {
                    break;
                }
            }
        }
        return Lists.newArrayList(result);
    }

    public List<Long> getResultToH5(Set<Long> result, String areaCode, Long id){

        //奇偶错开 ==> list
        List<Long> objects = Lists.newLinkedList();
        //十条数据推荐库插入比例为偶数位置表现形式。
        Set<Long> mixResult = getMixRecommand(result, areaCode, 10 - result.size(), id);
        // The pool is asked for 10 minus the matched count, e.g. 5 matched IDs ask for 5 pool IDs.
        logger.debug("推荐库推荐数据[{}]", JSONObject.toJSONString(mixResult));
        // Even slots, and every slot once matched IDs run out, take the next pool ID; odd slots
        // take the next matched ID. A slot whose pool ID is missing is skipped, so the list can be
        // shorter than ten. Example: 5 matched and 5 pool IDs give ten entries alternating pool,
        // match, pool, match.
        for (int i = 0; i < 10; i++) {
            if (i % 2 == 0 || result.isEmpty()) {
                Optional<Long> mix = mixResult.stream().findFirst();
                if (mix.isPresent()) {
                    objects.add(mix.get());
                    mixResult.remove(mix.get());
                }
            } else {
                //奇数位取匹配获得的数据
                Optional<Long> newAndPost = result.stream().findFirst();
                // result is non-empty in this branch, because an empty result routes the slot to
                // the pool branch.
                objects.add(newAndPost.get());
                result.remove(newAndPost.get());
            }
        }
        return objects;
    }

    private Set<Long> getMixRecommand(Set<Long> result, String areaCode,int mixNum, Long id){

        int pageSize = 30;
        Set<Long> mixResult = Sets.newHashSet();

        //兜底推荐不能含有帖子本身的ID
        Set<Long> removeId = Sets.newHashSet(id);
        // Same pool query as the client path: up to 30 rows, excluding the current post.
        List<MixRecomendResult> list = mixedRecommendPoolMapper.selectLastRecommendList(null, areaCode, pageSize, removeId);

        //获取数据，去重复
        while (CollectionUtils.isNotEmpty(list)) {
                //重复代码1 抽取
                int i = RandomUtils.nextInt(0, list.size());
                MixRecomendResult recomendResult = list.get(i);
                // Pool IDs already in the matched set are dropped, so the two halves never share
                // an ID.
                if (!result.contains(recomendResult.getId())) {
                    mixResult.add(recomendResult.getId());
                }
                list.remove(recomendResult);
                if (mixResult.size() >= mixNum) {
                    break;
                }
            }
        return mixResult;
    }

    /**
     * 标签匹配帖子，
     * 检测是不是同一个人发帖，
     * 同一个人有，只选用一个。
     *
     * @param forumParam
     * @param postNum
     * @return
     */
    private List<Long> getPostId(ForumParam forumParam, int postNum) {

        List<Long> result = Lists.newArrayList();

        List<Long> filterForumId = recommendProperties.getFilterForumId();
        int enoughPostNum = 100;
        // Fetches up to 100 tag-matched candidate posts, excluding the configured forums.
        List<ForumPost> forumList = forumPostMapper.findForumPostByTag(forumParam.getPostId(), enoughPostNum, forumParam.getAreaCode(), filterForumId);
        // Grouping by author keeps each author's posts in query order; the first post of each
        // author is taken, and authors are visited in map order until three IDs are gathered.
        Map<Long, List<ForumPost>> collect = forumList.stream().collect(Collectors.groupingBy(ForumPost::getUserId));
        Set<Long> userIds = collect.keySet();
        for (Long userid : userIds) {
            List<ForumPost> forumPosts = collect.get(userid);
            Optional<ForumPost> first = forumPosts.stream().findFirst();
            if (first.isPresent()) {
                result.add(first.get().getId());
            }
            if (result.size() >= postNum) {
                break;
            }
        }
        logger.debug("tag标签匹配帖子数量:{}",JSONObject.toJSONString(result));
        return result;
    }
}
