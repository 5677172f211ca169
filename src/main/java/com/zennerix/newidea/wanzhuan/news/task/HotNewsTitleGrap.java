/*
 * Calls NewsService.gradHotTitle on a schedule through the AbstractTask base, which takes the cron
 * expression from the constructor.
 */
package com.zennerix.newidea.wanzhuan.news.task;

import com.zennerix.newidea.common.task.AbstractTask;
import com.zennerix.newidea.component.vo.Message;
import com.zennerix.newidea.wanzhuan.news.service.NewsService;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class HotNewsTitleGrap extends AbstractTask {

    public HotNewsTitleGrap() {
        // Fires every 15 minutes, at minutes 0, 15, 30 and 45 of each hour.
        super("热门搜索标题抓取", "calculate", "0 0/15 * * * ?", "");
    }

    @Resource
    private NewsService newsService;

    @Override
    protected Message service() {
        newsService.gradHotTitle();
        return Message.build(true);
    }
}
