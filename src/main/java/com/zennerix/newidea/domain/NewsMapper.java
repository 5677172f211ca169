/*
 * MyBatis mapper for news in which the four recommend methods take a NewsQueryParam whose
 * properties the SQL reads directly, and the rest name each argument with @Param.
 * selectByPrimaryKey returns one News, or null when no row matches, as MyBatis does for single-row
 * results.
 */
package com.zennerix.newidea.domain;

import com.zennerix.newidea.param.NewsQueryParam;
import com.zennerix.newidea.vo.News;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface NewsMapper {

    /**
     * With one unannotated argument, MyBatis lets the statement refer to it by any placeholder
     * name.
     */
    News selectByPrimaryKey(Long newsId);

    List<Long> recommendNews(NewsQueryParam newsQueryParam);

    List<Long> recommendOtherNews(NewsQueryParam newsQueryParam);

    List<Long> recommendNewsWithoutTime(NewsQueryParam newsQueryParam);

    List<Long> recommendOtherNewsWithoutTime(NewsQueryParam newsQueryParam);

    List<Long> recommendLocalnews(@Param("userId") Long userId, @Param("areaCode") String areaCode);

    List<News> queryRecommendNewsList(@Param("newsId") Long newsId, @Param("pageSize") int pageSize, @Param("userId") Long userId, @Param("areaCode") String areaCode);

    /**
     * The localNewsSize argument reaches the SQL as pageSize.
     */
    List<Long> queryRecommendLocalNewsList(@Param("newsId") Long newsId, @Param("pageSize") Integer localNewsSize, @Param("userId") Long userId, @Param("province") Long province, @Param("areaCode") String areaCode);

    List<Long> queryLocalNewShortTermByTime(@Param("province") Long province, @Param("userId") Long userId, @Param("pageSize") Integer localNewsSize, @Param("areaCode") String areaCode, @Param("newsId") Long newsId);

}
