/*
 * MyBatis mapper with one hot-news query whose pageSize, userId and areaCode reach the SQL under
 * those @Param names.
 */
package com.zennerix.newidea.domain;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface HotnewsRecommendedMapper {

    List<Long> recommendHotNews(@Param("pageSize") int pageSize, @Param("userId") Long userId, @Param("areaCode") String areaCode);

}
