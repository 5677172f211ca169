/*
 * MyBatis mapper for app rows; selects return the DTO subclass carrying every entity field, and
 * writes return affected row counts.
 */
package com.zennerix.foundation.base.mapper;

import com.zennerix.foundation.base.dto.manage.AppClientInfoDTO;
import com.zennerix.foundation.base.entity.AppClientInfoEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface AppClientInfoMapper {

    int insert(AppClientInfoEntity record);

    int updateById(AppClientInfoEntity record);

    int deleteById(Long id);

    AppClientInfoDTO selectById(Long id);

    List<AppClientInfoDTO> selectList();
}
