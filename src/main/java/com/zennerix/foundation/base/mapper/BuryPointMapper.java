/*
 * MyBatis mapper that writes one tracking-point row per call, straight from the request parameter.
 */
package com.zennerix.foundation.base.mapper;

import com.zennerix.foundation.base.param.point.BuryPointParam;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface BuryPointMapper {

    int insert(BuryPointParam param);
}
