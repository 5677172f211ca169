/*
 * Scheduled job that puts adverts on the shelf. The constructor passes AbstractTask a Chinese
 * label, "calculate", a cron expression that in Quartz syntax fires at second zero of every tenth
 * minute, and an empty string. Each run fetches the adverts that selectSchedule returns, sets each
 * one's status to PUTAWAY, and writes it back by primary key, one update per advert.
 */
package com.zennerix.newidea.wanzhuan.advertisement.task;

import com.zennerix.newidea.common.task.AbstractTask;
import com.zennerix.newidea.component.vo.Message;
import com.zennerix.newidea.wanzhuan.advertisement.domain.AdvertMapper;
import com.zennerix.newidea.wanzhuan.advertisement.enums.AdvertStatusEunm;
import com.zennerix.newidea.wanzhuan.advertisement.model.Advert;
import com.zennerix.newidea.wanzhuan.advertisement.service.AdvertService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;
import org.springframework.util.ObjectUtils;

/**
 * 广告计划定时任务
 */
@Component
public class AdUpdateScheduledTask extends AbstractTask {
    @Resource
    private AdvertService advertService;
    @Resource
    private AdvertMapper advertMapper;

    public AdUpdateScheduledTask() {
        super("广告上架定时扫描", "calculate", "0 0/10 * * * ?", "");
    }

    @Override
    protected Message service() {
        List<Advert> adverts= advertService.selectSchedule();
        // ObjectUtils.isEmpty treats null and an empty list alike, so neither case triggers any
        // update.
        if (!ObjectUtils.isEmpty(adverts)){
            batchUpdateStatus(adverts);
        }
        return null;
    }

    private void batchUpdateStatus(List<Advert> adverts) {
        for ( Advert ad : adverts){
            // The status is set on the fetched object itself, and the whole object is then written
            // back by its primary key.
            ad.setStatus(AdvertStatusEunm.PUTAWAY.getType());
            advertMapper.updateByPrimaryKeySelective(ad);
        }
    }
}
