/*
 * Credits gold for the previous day's sharing activity. Yesterday's date string is used to fetch
 * two per-user count lists, type 1 and type 2, from NewsShareService. Each entry is paid through
 * PayFlowService, under the SHARE_ARTICLE task type for the first list and FRIEND_READ for the
 * second, with each reward capped at 120.
 */
package com.zennerix.newidea.wanzhuan.points.service.impl;

import com.zennerix.newidea.component.tools.DateUtils;
import com.zennerix.newidea.wanzhuan.activity.enums.TaskTypeEnum;
import com.zennerix.newidea.wanzhuan.news.model.NewsShareVO;
import com.zennerix.newidea.wanzhuan.news.service.NewsShareService;
import com.zennerix.newidea.wanzhuan.points.service.AwardShareRewardService;
import com.zennerix.newidea.wanzhuan.points.service.PayFlowService;
import com.zennerix.newidea.wanzhuan.points.vo.PayFlow;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class AwardShareRewardServiceImpl implements AwardShareRewardService {

    private PayFlowService payFlowService;

    private NewsShareService newsShareService;

    public AwardShareRewardServiceImpl(PayFlowService payFlowService, NewsShareService newsShareService) {
        this.payFlowService = payFlowService;
        this.newsShareService = newsShareService;
    }

    @Override
    public void quartzAwardShareReward() {
        // The date is taken as one day before the current time, so a run on any day targets the
        // previous calendar date, formatted date-only for both queries.
        Date date = DateUtils.addField(new Date(), Calendar.DAY_OF_MONTH, -1);
        String dateStr = DateUtils.formatDate(date);
        List<NewsShareVO> shareList = newsShareService.getCount((byte) 1, dateStr);
        List<NewsShareVO> readShareList = newsShareService.getCount((byte) 2, dateStr);
        for (NewsShareVO share : shareList) {
            // The share entry's id, turned into a string, goes into the pay flow together with the
            // user id and task type.
            PayFlow payFlow = PayFlow.initPayFlow(share.getUserId(), TaskTypeEnum.SHARE_ARTICLE.getType(), (byte) 10, share.getId().toString());
            int rewards;
            // Caps the reward at 120: a count of 150 pays 120, while a count of 80 pays 80.
            if (share.getRewards() >= 120)
                rewards = 120;
            else
                rewards = share.getRewards();
            payFlowService.modifyAccountFlowAndStatByGold(payFlow, new BigDecimal(rewards), false);
        }
        // Same loop and the same cap as above for the second list; only the task type differs.
        for (NewsShareVO share : readShareList) {
            PayFlow payFlow = PayFlow.initPayFlow(share.getUserId(), TaskTypeEnum.FRIEND_READ.getType(), (byte) 10, share.getId().toString());
            int rewards;
            if (share.getRewards() >= 120)
                rewards = 120;
            else
                rewards = share.getRewards();
            payFlowService.modifyAccountFlowAndStatByGold(payFlow, new BigDecimal(rewards), false);
        }
    }
}
