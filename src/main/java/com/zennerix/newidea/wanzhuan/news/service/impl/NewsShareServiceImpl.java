/*
 * Passes a share type and a time string straight to the share mapper's count query and returns its
 * rows.
 */
package com.zennerix.newidea.wanzhuan.news.service.impl;

import com.zennerix.newidea.wanzhuan.news.domain.NewsShareMapper;
import com.zennerix.newidea.wanzhuan.news.model.NewsShareVO;
import com.zennerix.newidea.wanzhuan.news.service.NewsShareService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 用户新闻分享 
 *
 */
@Service
public class NewsShareServiceImpl implements NewsShareService {


    private NewsShareMapper newsShareMapper;

    @Autowired
    public NewsShareServiceImpl(NewsShareMapper newsShareMapper) {
		this.newsShareMapper = newsShareMapper;
	}

	/**
	 * subOneDayTime is forwarded as a String with no parsing, so its format must match whatever
	 * the mapper's query compares it against.
	 */
	public List<NewsShareVO> getCount(Byte type, String subOneDayTime) {
        return newsShareMapper.getCount(type,subOneDayTime);
    }

}
