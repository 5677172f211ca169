/*
 * Sends a forum recommendation request to a Recommendable bean chosen by the request's operation
 * id. A static table maps each operation code to a bean name, and several codes share the common
 * recommender. After Spring injects the application context, every Recommendable bean is collected
 * into a map keyed by bean name. action then looks up the name for the operation and delegates to
 * that bean.
 */
package com.zennerix.newidea.recommend;

import com.zennerix.newidea.enums.OperationLocationEnum;
import com.zennerix.newidea.param.ForumParam;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

@Component
public class RecommendableFactory implements ApplicationContextAware, InitializingBean {
    private final static Logger LOG = LoggerFactory.getLogger(RecommendableFactory.class);

    private ApplicationContext applicationContext;
    private Map<String, Recommendable> allRecommender;

    /**
     * The values must match Spring bean names exactly, because they are used as keys into the map
     * returned by getBeansOfType.
     */
    private static Map<Integer, String> operationRecommenderMap = new ConcurrentHashMap<>();

    static {
        // 首页推荐
        operationRecommenderMap.put(OperationLocationEnum.FORUM_HOME_PAGE.getCode(), "forumHomePageRecommender");
        // 板块精华
        operationRecommenderMap.put(OperationLocationEnum.FORUM_PLATE_ELITE.getCode(), "forumCommonRecommender");
        // 板块最新
        operationRecommenderMap.put(OperationLocationEnum.FORUM_PLATE_NEWEST.getCode(), "forumCommonRecommender");
        // 话题最新
        operationRecommenderMap.put(OperationLocationEnum.FORUM_TOPIC_NEWEST.getCode(), "forumCommonRecommender");
        // 话题热门
        operationRecommenderMap.put(OperationLocationEnum.FORUM_TOPIC_HOT.getCode(), "forumTopicHotRecommender");
        // 帖子详情
        operationRecommenderMap.put(OperationLocationEnum.FORUM_POST_DETAIL.getCode(), "forumDetailRecommender");

    }

    public List<Long> action(ForumParam forumParam) {
        String recommenderName = operationRecommenderMap.get(forumParam.getOperationId());
        if (StringUtils.isBlank(recommenderName)) {
            LOG.error("specified recommendable does not exist,operationId {},userId {},areacode {}", forumParam.getOperationId(), forumParam.getUserId(), forumParam.getAreaCode());
            // An operation id with no mapping is logged and returns null, not an empty list, so
            // callers must handle null.
            return null;
        }
        // The bean is found by name, so renaming a recommender bean silently breaks its mapping
        // here.
        Recommendable recommendable = allRecommender.get(recommenderName);
        return recommendable.recommend(forumParam);
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        // Spring calls setApplicationContext before afterPropertiesSet, so the context is already
        // set when this runs. The resulting map is keyed by bean name.
        allRecommender = applicationContext.getBeansOfType(Recommendable.class);
    }
}
