package com.zennerix.newidea.wanzhuan.news.service;

/**
 * ClassName: NewsStatisticsService
 * Description: 文章点
 */
public interface NewsStatisticsService {

}
