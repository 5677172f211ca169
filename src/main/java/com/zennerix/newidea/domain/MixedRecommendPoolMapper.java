/*
 * MyBatis mapper over a mixed recommendation pool that returns MixRecomendResult rows selected by
 * a recent time, by weight, or as a fixed page, each scoped by areaCode.
 */
package com.zennerix.newidea.domain;

import com.zennerix.newidea.dto.MixRecomendResult;

import java.util.Date;
import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MixedRecommendPoolMapper {

    List<MixRecomendResult> selectRecentlyRecommendList(@Param("recentlyTime") Date recentlyTime, @Param("areaCode") String areaCode);

    /**
     * The Set passed as recommendList reaches the SQL under the name list.
     */
    List<MixRecomendResult> selectLastRecommendList(@Param("weight") Integer weight, @Param("areaCode") String areaCode, @Param("pageSize") Integer pageSize, @Param("list") Set<Long> recommendList);

    List<MixRecomendResult> selectFixRecommendList(@Param("pageSize") Integer pageSize, @Param("areaCode") String areaCode);

}
