/*
 * MyBatis mapper for local-news queries in which every argument is named with @Param, so the SQL
 * refers to userId, areaCode, province and the size names as given, whatever the argument order.
 */
package com.zennerix.newidea.domain;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Mapper
@Repository
public interface LocalnewsRecommendedMapper {

    /**
     * This method has the same signature as recommendLocalnews, and the two differ only in which
     * mapped statement runs.
     */
    List<Long> recommendLocalnewsOfIndex(@Param("userId") Long userId, @Param("areaCode") String areaCode, @Param("province") Long province, @Param("localNewsSize") Integer localNewsSize);

    List<Long> recommendLocalnews(@Param("userId") Long userId, @Param("areaCode") String areaCode, @Param("province") Long province, @Param("localNewsSize") Integer localNewsSize);

    List<Long> findNewsByForumTag(@Param("areaCode") String areaCode, @Param("postId") Long postId, @Param("province") Long province, @Param("userId") Long userId, @Param("size") Integer size);

}
