/*
 * Wraps tag-weight statements in the user tag mapper: an initial base-tag calculation and a
 * per-user recalculation that runs only when a recency check against the mapper passes.
 */
package com.zennerix.newidea.wanzhuan.news.service;

import com.zennerix.newidea.component.tools.DateUtils;
import com.zennerix.newidea.wanzhuan.news.domain.UserTagMapper;

import java.util.Calendar;
import java.util.Date;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * ClassName: WeightService
 */
@Service("weightService")
public class WeightService {

    @Resource
    private UserTagMapper userTagMapper;

    public void calcuInitWeight(){
        userTagMapper.calcuBaseTag();
    }

    public void recalcuUserTagWeight(Long userId) {
        // The cutoff is the current time minus five minutes; at 10:00 the mapper is asked about
        // 09:55. The recalculation runs only when the returned count is positive.
        int count = userTagMapper.isNeedRecalcu(userId, DateUtils.addField(new Date(), Calendar.MINUTE, -5));
        if (count > 0) {
            userTagMapper.recalcuUserTagWeight(userId);
        }
    }
}
