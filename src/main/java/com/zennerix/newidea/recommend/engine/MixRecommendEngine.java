/*
 * Builds one page of mixed results by asking each mix recommender for a share of the page. The
 * recommenders are asked in the order RecommendManager gives. Example with pageSize 10 and weights
 * 0.6 then 0.5: the first recommender is asked for 6. If it returns 6, the second is asked for
 * min(5, 4) = 4. If it returns only 3, the second is asked for min(5, 7) = 5, and the page ends
 * with 8 items.
 */
package com.zennerix.newidea.recommend.engine;

import com.zennerix.newidea.dto.MixRecomendResult;
import com.zennerix.newidea.param.MixQueryParam;
import com.zennerix.newidea.param.MixRecommendParam;
import com.zennerix.newidea.recommend.AbstractRecommender;
import com.zennerix.newidea.recommend.RecommendManager;

import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 混合推荐引擎（首页帖子与新闻）：按顺序调用混合推荐器，每个推荐器取 pageSize × 权重 条，
 * 不超过尚缺的条数，凑够即停，去重后截到 pageSize 条
 */
@Component
public class MixRecommendEngine {

    private final Logger logger = LoggerFactory.getLogger(MixRecommendEngine.class);

    private final RecommendManager recommendManager;

    @Autowired
    public MixRecommendEngine(RecommendManager recommendManager) {
        this.recommendManager = recommendManager;
    }

    public List<MixRecomendResult> recommendMixResult(MixQueryParam mixQueryParam) {
        int num = mixQueryParam.getPageSize();
        List<MixRecomendResult> resultList = new LinkedList<>();
        int recommendNum = 0;
        for (AbstractRecommender recommender : recommendManager.getMixRecommenders()) {
            // The product is built from the weight's decimal text, so 100 × 0.29 gives 29 rather
            // than 28.999… truncated to 28. intValue drops the fraction, so 10 × 0.25 asks for 2,
            // and 3 × 0.2 asks for 0. A recommender asked for 0 is still called.
            int fetchNum = new BigDecimal(num).multiply(new BigDecimal("" + recommender.getWeight())).intValue();
            // recommendNum always equals resultList.size() inside the loop, and the loop stops
            // once that reaches num. So the remaining count is always positive here.
            fetchNum = Math.min(fetchNum, num - recommendNum);
            MixRecommendParam param = new MixRecommendParam().setUserId(mixQueryParam.getUserId())
                    .setActionType(mixQueryParam.getActionType()).setNum(fetchNum)
                    .setAreaCode(mixQueryParam.getAreaCode()).setPlatform(mixQueryParam.getPlatform());
            // Each recommender must return a list and not null, because size() is called on the
            // result straight away.
            List<MixRecomendResult> results = recommender.recommendMixResult(param);
            logger.debug("{} 实际推荐数量：{} 用户：{}", recommender.getClass(), results.size(), mixQueryParam.getUserId());
            // Duplicates count toward the total. If two recommenders return the same item, the
            // page can come back short after distinct, with no further fetch.
            recommendNum += results.size();
            resultList.addAll(results);
            if (resultList.size() >= num) {
                break;
            }
        }
        // distinct keeps the first copy by MixRecomendResult.equals, so items from recommenders
        // earlier in the order are kept. limit trims any extra items beyond pageSize.
        return resultList.stream().distinct().limit(num).collect(Collectors.toList());
    }
}
