/*
 * Serves the list of news kinds through a read-through Redis cache, and seeds a user's default
 * kinds through the mapper. selectAll reads a JSON string under one fixed key. On a hit it parses
 * that string into NewsKind objects; on a miss it loads from the database and writes the JSON
 * back. Nothing in this class refreshes or removes that key, so database changes stay unseen while
 * the entry exists.
 */
package com.zennerix.newidea.wanzhuan.news.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import com.zennerix.newidea.component.tools.StringUtils;
import com.zennerix.newidea.component.vo.Message;
import com.zennerix.newidea.wanzhuan.base.constant.RedisConfig;
import com.zennerix.newidea.wanzhuan.news.domain.NewsKindMapper;
import com.zennerix.newidea.wanzhuan.news.model.NewsKind;
import com.zennerix.newidea.wanzhuan.news.service.NewsKindService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Description: 新闻分类service
 *
 */
@Service("newsKindService")
public class NewsKindServiceImpl implements NewsKindService {

    private static final Logger logger = LoggerFactory.getLogger(NewsKindServiceImpl.class);

    private NewsKindMapper newsKindMapper;

    private RedisStringAdapter redisStringAdapter;

    @Autowired
    public NewsKindServiceImpl(NewsKindMapper newsKindMapper, RedisStringAdapter redisStringAdapter) {
        this.newsKindMapper = newsKindMapper;
        this.redisStringAdapter = redisStringAdapter;
    }

    /**
     * 查询所有的新闻分类
     *
     * @return 新闻分类列表
     */
    public List<NewsKind> selectAll() {
        return selectAllToRedis();
    }

    /**
     * 为用户初始化默认的新闻分类
     */
    public Message createUserDefaultKinds(Long userId) {
        // The mapper's return value is handed to Message.build without being checked here.
        return Message.build(newsKindMapper.initUserDefaultKinds(userId));
    }


    /**
     * Description: 优先查Redis中的新闻分类，没有再去数据库查新闻分类，并将其放到Redis中缓存
     *
     * @return List<NewsKind>
     */
    private List<NewsKind> selectAllToRedis() {
        // The cast assumes the value under this key is a String; anything isNotEmpty rejects is
        // treated as a miss.
        String str = (String) redisStringAdapter.get(RedisConfig.NEWS_KIND);

        List<NewsKind> newsKindList;
        if (StringUtils.isNotEmpty(str)) {
            newsKindList = JSONArray.parseArray(str, NewsKind.class);
        } else {
            // On a miss the database is the source. A null result is returned as is and not
            // cached, so the next call queries again.
            newsKindList = newsKindMapper.selectAll();

            // A failed Redis write is only logged, so callers still receive the list loaded from
            // the database.
            try {
                if (null != newsKindList) {
                    redisStringAdapter.set(RedisConfig.NEWS_KIND, JSONArray.toJSONString(newsKindList));
                }
            } catch (Exception e) {
                logger.error("newsKind set redis error");
            }
        }
        return newsKindList;
    }
}
