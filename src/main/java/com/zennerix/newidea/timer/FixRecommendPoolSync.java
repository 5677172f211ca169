/*
 * Every five minutes, rebuilds the fixed recommendation pools for each area returned by the
 * integration service and stores them in static maps keyed by area code. Mixed-pool rows become
 * circle nodes through the mix recommend service, and post ids through the forum service; each
 * result goes into the map owned by its recommender class.
 */
package com.zennerix.newidea.timer;

import com.zennerix.newidea.domain.ForumPostMapper;
import com.zennerix.newidea.domain.MixedRecommendPoolMapper;
import com.zennerix.newidea.dto.MixRecomendResult;
import com.zennerix.newidea.integration.BizIntegrationService;
import com.zennerix.newidea.recommend.framework.AbstractMixRecommender;
import com.zennerix.newidea.recommend.handler.forum.FixForumHomePageRecommender;
import com.zennerix.newidea.service.ForumService;
import com.zennerix.newidea.service.MixRecommendService;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Service;

@Service
public class FixRecommendPoolSync {

    @Autowired
    private MixedRecommendPoolMapper mixedRecommendPoolMapper;
    @Autowired
    private ForumPostMapper forumPostMapper;
    @Autowired
    private ForumService forumService;
    @Autowired
    private MixRecommendService mixRecommendService;
    @Autowired
    private BizIntegrationService bizIntegrationService;

    /**
     * 方法描述：同步泛社区化后的固定池
     */
    @Scheduled(cron = "0 0/5 * * * ?")
    public void sync() {
        // The cron fires at second zero of every fifth minute; an empty area list leaves both maps
        // unchanged.
        List<String> areaList = bizIntegrationService.listLocationWithCommunity();
        for (String code : areaList) {
            List<MixRecomendResult> mixRecomendResults = mixedRecommendPoolMapper.selectFixRecommendList(5000, code);
            if (CollectionUtils.isNotEmpty(mixRecomendResults)) {
                // put replaces the area's earlier pool; when the query returns nothing the put is
                // skipped, so the previous pool stays.
                AbstractMixRecommender.mixRecommendResults.put(code,
                    mixRecommendService.getCircleNode(mixRecomendResults));
            }
            List<Long> postRecommendResults = forumPostMapper.selectFixPostList(5000, code);
            // Same rule as the mixed pool: an empty post list keeps the area's last stored pool.
            if (CollectionUtils.isNotEmpty(postRecommendResults)) {
                FixForumHomePageRecommender.postRecommendResults.put(code,
                    forumService.getCircleNode(postRecommendResults));
            }
        }
    }
}
