package com.zennerix.newidea.wanzhuan.news.service.impl;

import com.zennerix.newidea.wanzhuan.news.service.NewsStatisticsService;

import org.springframework.stereotype.Service;

/**
 * 新闻数据统计 
 */
@Service
public class NewsStatisticsServiceImpl implements NewsStatisticsService{


}
