/*
 * Runs a forum recommendation in two phases and logs it: the subclass's syncRecommend yields the
 * ids returned to the caller, then asyncRecommend is started on the Spring bean of the same class.
 */
package com.zennerix.newidea.recommend.framework;

import com.alibaba.fastjson.JSONObject;
import com.zennerix.newidea.component.tools.SpringContextHolder;
import com.zennerix.newidea.param.ForumParam;
import com.zennerix.newidea.recommend.AbstractRecommender;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractForumRecommender extends AbstractRecommender {

    protected Logger logger = LoggerFactory.getLogger(getClass());

    public AbstractForumRecommender(double weight, int sort) {
        super(weight, sort);
    }

    @Override
    public List<Long> recommend(ForumParam param) {
        long begin = System.currentTimeMillis();
        List<Long> ids = syncRecommend(param);
        // Calling through the container bean rather than this lets Spring proxy advice on
        // asyncRecommend take effect; a plain self-call would skip it.
        AbstractForumRecommender recommender = SpringContextHolder.getBean(this.getClass());
        recommender.asyncRecommend(param);
        logger.info("推荐结果：{},参数:{},耗时：{}", ids == null ? 0 : JSONObject.toJSONString(ids),
                JSONObject.toJSON(param), System.currentTimeMillis() - begin);
        return ids;
    }

    protected abstract List<Long> syncRecommend(ForumParam param);

    protected void asyncRecommend(ForumParam param) {
    }

}
