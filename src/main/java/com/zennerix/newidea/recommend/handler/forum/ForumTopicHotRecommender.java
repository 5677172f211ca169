package com.zennerix.newidea.recommend.handler.forum;

import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisSetAdapter;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import com.zennerix.newidea.constant.RedisKeyConstant;
import com.zennerix.newidea.domain.ForumPostMapper;
import com.zennerix.newidea.enums.OperationLocationEnum;
import com.zennerix.newidea.param.ForumParam;
import com.zennerix.newidea.param.ForumQueryParam;
import com.zennerix.newidea.recommend.framework.AbstractForumRecommender;
import com.zennerix.newidea.util.ObjectUtil;
import com.zennerix.newidea.vo.ForumRecommend;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**信息流、推文阅读-热门
 */
@Service
public class ForumTopicHotRecommender extends AbstractForumRecommender {

    private static final Logger LOG = LoggerFactory.getLogger(ForumTopicHotRecommender.class);
    @Autowired
    private RedisSetAdapter redisSetAdapter;
    @Autowired
    private RedisStringAdapter redisStringAdapter;
    @Autowired
    private ForumPostMapper forumPostMapper;

    public ForumTopicHotRecommender() {
        super(1d, 1);
    }
    /**
     * 小纸条热门话题推荐实现
     */
    @Override
    public List<Long> syncRecommend(ForumParam forumParam) {
        Integer operationId=forumParam.getOperationId();
        //用户已阅读的数据存放区域
        KeyGenerator recommendedKey = RedisKeyConstant.FORUM_RECOMMENDED.copy()
                .appendKey(forumParam.getUserId())
                .appendKey(forumParam.getPlatform())
                .appendKey(OperationLocationEnum.getName(operationId))
                .appendKey("already");
        //用户最后阅读的话题分数
        KeyGenerator lastRecommendedKey = RedisKeyConstant.FORUM_RECOMMENDED.copy()
                .appendKey(forumParam.getUserId())
                .appendKey(forumParam.getPlatform())
                .appendKey(OperationLocationEnum.getName(operationId))
                .appendKey("last");
        //用户已屏蔽的小纸条列表
        KeyGenerator shieldRecordKey = RedisKeyConstant.NEWS_SHIELD.copy()
                .appendKey("detail").appendKey(forumParam.getUserId());
        //已屏蔽用户id缓存key
        KeyGenerator shieldUserKey=RedisKeyConstant.NEWS_SHIELD.copy().appendKey("user")
                .appendKey(forumParam.getUserId());
        //用户阅读过的数据列表
        Set<Long> readRecordList = Sets.newHashSet();
        Integer lastHotScore=0;
        // A missing or 1 action type starts the feed over: the served-id record and the score
        // cursor are removed, and the query starts from score 0. Any other value continues from
        // the stored cursor.
        if(null==forumParam.getActionType() || 1==forumParam.getActionType()){
            redisStringAdapter.remove(recommendedKey);
            redisStringAdapter.remove(lastRecommendedKey);
        }else{
            //已读过缓存列表
            readRecordList.addAll(redisSetAdapter.getAllMembers(recommendedKey,Long.class));
            //取最后热门话题小纸条分数
            lastHotScore=redisStringAdapter.getInt(lastRecommendedKey);
        }
        //取屏蔽列表
        readRecordList.addAll(redisSetAdapter.getAllMembers(shieldRecordKey,Long.class));
        //已屏蔽用户id
        Set<Long> shieldUserList=redisSetAdapter.getAllMembers(shieldUserKey,Long.class);
        //获取查询热门话题小纸条参数
        ForumQueryParam param = getQueryParam(forumParam, lastHotScore);

        List<ForumRecommend> forumPostList=null;

        if(CollectionUtils.isNotEmpty(param.getTopicIds())){
            forumPostList=forumPostMapper.findForumPostListByTopicIds(param);
        }else{
            forumPostList=forumPostMapper.findForumPostList(param);
        }
        //已经取到的小纸条id列表
        List<Long> result = Lists.newArrayList();
        //取符合条件的数据，有递归查询
        lastHotScore=findMoreForumPost(result,forumPostList,readRecordList,shieldUserList,param,0);
        //将最后的分数值存入
        if(null!=lastHotScore){
            // Null means no cursor was found, so the previous value stays and the next page
            // repeats from it.
            redisStringAdapter.set(lastRecommendedKey,lastHotScore);
        }
        //对已下发过的小纸条id进行缓存
        if(result.size()!=0){
            // Holds only the ids added in this call. Reset by the next fresh load, or extended by
            // the next continued page.
            redisSetAdapter.add(recommendedKey,result.toArray(new Long[0]));
        }
        return result;
    }

    /**
     * 递归查询一次取多个数据的情况-用于屏蔽用户后数据不够的二次查询处理
     */
    private Integer findMoreForumPost(List<Long> result,List<ForumRecommend> forumPostList,Set<Long> readRecordList
            ,Set<Long> shieldUserList,ForumQueryParam param,int count){
        //判断空与等于两次属于异常跳出
        if(null==forumPostList || forumPostList.size()==0 || 2==count){
            // On the third pass after two re-queries, the score this pass started from is
            // handed back, so the stored cursor advances. Otherwise returns null when nothing
            // was fetched, and the caller keeps the stored cursor.
            LOG.warn("[forum topic hot]post is none");
            return 2==count ? param.getHotScore() : null;
        }
        int postSize=forumPostList.size();
        Integer lastHotScore=param.getHotScore();
        boolean hasMore=true;
        for(int j=0;j< postSize;j++){
            Long id = ObjectUtil.displayToLong(forumPostList.get(j).getId());
            //判断是否存在缓存区块与屏蔽用户
            if(null!=id&&(!readRecordList.contains(id))
                    &&!shieldUserList.contains(forumPostList.get(j).getUserId())){
                if(!result.contains(id)){
                    result.add(id);
                    // Marking the id as read also stops later passes from picking it again.
                    readRecordList.add(id);
                }else{
                    // A repeated id in the last row clears hasMore. The loop then leaves the
                    // cursor null, so no re-query follows.
                    if(j==postSize-1){
                        hasMore=false;
                    }
                }
                //判断取值是否够用
                if(result.size()>=param.getSize()){
                    // The score of the row that filled the page becomes the next cursor.
                    return forumPostList.get(j).getHotScore();
                }
            }
            if(j==postSize-1 && !hasMore){
                lastHotScore=null;
            }else{
                // Tracks the score of the last row examined, so a re-query starts where this pass
                // ended.
                lastHotScore=forumPostList.get(j).getHotScore();
            }
        }
        //循环后判断是否还需要再次取值，最多取两次
        if(result.size()<param.getSize()){
            if(null==lastHotScore){
                // With no usable cursor, the score this pass started from is handed back.
                return param.getHotScore();
            }
            param.setHotScore(lastHotScore);
            logger.info("ForumTopicHotRecommender-----"+CollectionUtils.isNotEmpty(param.getTopicIds()));
            if(CollectionUtils.isNotEmpty(param.getTopicIds())){
                forumPostList=forumPostMapper.findForumPostListByTopicIds(param);
            }else{
                forumPostList=forumPostMapper.findForumPostList(param);
            }
            count=count+1;
            return findMoreForumPost(result, forumPostList, readRecordList, shieldUserList, param, count);
        }
        return lastHotScore;
    }

    /**
     * 获取热门话题参数
     */
    private ForumQueryParam getQueryParam(ForumParam      forumParam, Integer lastRecommendedTime) {
        ForumQueryParam param = new ForumQueryParam();
        param.setAreaCode(forumParam.getAreaCode());
        param.setSize(forumParam.getPageSize());
        // channelIds is a comma list, for example "3, 5" becomes [3, 5]. Each entry is trimmed and
        // parsed with Long.parseLong, which throws on a non-numeric entry. With channelIds empty,
        // the single topicId is used instead.
        if(StringUtils.isEmpty(forumParam.getChannelIds())){
            param.setTopicId(forumParam.getTopicId());
        }else {
            List<String> idsString = new ArrayList<>();
            idsString = Arrays.asList(forumParam.getChannelIds().split(","));
            param.setTopicIds(idsString.stream().map(s-> Long.parseLong(s.trim())).collect(Collectors.toList()));
        }
        param.setHot(0);
        param.setUserId(forumParam.getUserId());
        // The value passed in is the last hot score, used as the paging cursor.
        param.setHotScore(lastRecommendedTime);
        return param;
    }
}
