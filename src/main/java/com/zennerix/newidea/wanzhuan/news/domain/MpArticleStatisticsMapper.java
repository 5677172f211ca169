/*
 * MyBatis mapper for MpArticleStatistics rows: id-based CRUD plus three counter methods that each
 * take only an article id.
 */
package com.zennerix.newidea.wanzhuan.news.domain;

import com.zennerix.newidea.wanzhuan.news.vo.MpArticleStatistics;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MpArticleStatisticsMapper {
    int deleteByPrimaryKey(Long id);

    int insert(MpArticleStatistics record);

    int insertSelective(MpArticleStatistics record);

    MpArticleStatistics selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(MpArticleStatistics record);

    int updateByPrimaryKey(MpArticleStatistics record);

    /**
     * The article id is the sole input, so the statement alone decides which column changes; the
     * int is the row count MyBatis reports.
     */
    int addClicks(Long articleId);


    int addShares(Long articleId);

    int addActiveViews(Long articleId);
}
