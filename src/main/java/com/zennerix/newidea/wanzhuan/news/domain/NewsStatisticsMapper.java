/*
 * MyBatis mapper for NewsStatistics rows: id-based CRUD plus several counter methods keyed by a
 * news id.
 */
package com.zennerix.newidea.wanzhuan.news.domain;

import com.zennerix.newidea.wanzhuan.news.vo.NewsStatistics;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface NewsStatisticsMapper {
    int deleteByPrimaryKey(Long id);

    int insert(NewsStatistics record);

    int insertSelective(NewsStatistics record);

    NewsStatistics selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(NewsStatistics record);

    int updateByPrimaryKey(NewsStatistics record);

	/**
	 * Named newsId and type; type is a boxed Byte, so null can reach the statement.
	 */
	int collectstatistics(@Param("newsId") Long newsId, @Param("type") Byte type);

	/**
	 * One unannotated Long: the statement may reference it by any name, so the id name here does
	 * not bind.
	 */
	int recommended(Long id);

	int searchRecommended(Long newsId);

	int addShares(Long newsId);

    int addActiveViews(Long newsId);

	int replystatistics(@Param("newsId")Long newsId);
}
