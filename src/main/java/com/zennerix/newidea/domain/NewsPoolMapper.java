/*
 * MyBatis mapper with one news-pool query whose five arguments reach the SQL under their @Param
 * names.
 */
package com.zennerix.newidea.domain;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface NewsPoolMapper {

    List<Long> recommendNews(@Param("userId") Long userId, @Param("kindId") Long kindId, @Param("isHot") Integer isHot, @Param("type") Integer type, @Param("pageSize") Integer pageSize);

}
