/*
 * Collects the recommenders used for each scenario and fixes them once, at construction. The plain
 * news and common news lists each hold exactly one injected bean, and the local and hot news
 * recommenders are single beans. The video and mix lists hold every bean of those types that
 * Spring injects, sorted in ascending order of getSort. The getters return the same unmodifiable
 * lists on every call, so callers such as MixRecommendEngine always go through the recommenders in
 * that order.
 */
package com.zennerix.newidea.recommend;

import com.zennerix.newidea.recommend.framework.AbstractMixRecommender;
import com.zennerix.newidea.recommend.handler.news.AreaNewsRecommender;
import com.zennerix.newidea.recommend.handler.news.HotNewsRecommender;
import com.zennerix.newidea.recommend.handler.news.OldMysqlNewsRecommender;
import com.zennerix.newidea.recommend.handler.news.OldMysqlRecNewsRecommender;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 按场景给出推荐器：频道新闻、首页综合新闻、本地新闻、热点新闻、小视频、混合推荐。列表按 sort 排序。
 */
@Component
public class RecommendManager {

    private final List<AbstractRecommender> newsRecommenders;
    private final List<AbstractRecommender> commonNewsRecommenders;
    private final List<AbstractRecommender> videoRecommenders;
    private final List<AbstractRecommender> mixRecommenders;
    private final AbstractRecommender localNewsRecommender;
    private final AbstractRecommender hotNewsRecommender;

    @Autowired
    public RecommendManager(OldMysqlNewsRecommender oldMysqlNewsRecommender,
                            OldMysqlRecNewsRecommender oldMysqlRecNewsRecommender,
                            AreaNewsRecommender areaNewsRecommender,
                            HotNewsRecommender hotNewsRecommender,
                            List<AbstractVideoRecommender> videoRecommenders,
                            List<AbstractMixRecommender> mixRecommenders) {
        // singletonList cannot be changed either, so no getter returns a list that callers can
        // change.
        this.newsRecommenders = Collections.singletonList(oldMysqlNewsRecommender);
        this.commonNewsRecommenders = Collections.singletonList(oldMysqlRecNewsRecommender);
        this.localNewsRecommender = areaNewsRecommender;
        this.hotNewsRecommender = hotNewsRecommender;
        // Mix recommenders with a lower sort value come first, and in MixRecommendEngine that
        // means they fill the page first.
        this.videoRecommenders = sorted(videoRecommenders);
        this.mixRecommenders = sorted(mixRecommenders);
    }

    /**
     * Copies the injected list before sorting, so the caller's list keeps its order.
     * ArrayList.sort is stable, so recommenders with equal sort values keep their injection order.
     * Calling add or sort on the returned list throws UnsupportedOperationException.
     */
    private static List<AbstractRecommender> sorted(List<? extends AbstractRecommender> recommenders) {
        List<AbstractRecommender> list = new ArrayList<>(recommenders);
        list.sort(Comparator.comparingInt(AbstractRecommender::getSort));
        return Collections.unmodifiableList(list);
    }

    public List<AbstractRecommender> getNewsRecommenders() {
        return newsRecommenders;
    }

    public List<AbstractRecommender> getCommonNewsRecommenders() {
        return commonNewsRecommenders;
    }

    public List<AbstractRecommender> getVideoRecommenders() {
        return videoRecommenders;
    }

    public List<AbstractRecommender> getMixRecommenders() {
        return mixRecommenders;
    }

    public AbstractRecommender getLocalNewsRecommender() {
        return localNewsRecommender;
    }

    public AbstractRecommender getHotNewsRecommender() {
        return hotNewsRecommender;
    }
}
