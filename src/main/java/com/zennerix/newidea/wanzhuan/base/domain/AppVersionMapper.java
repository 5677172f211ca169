/*
 * MyBatis mapper for app version records, with insert, select, update and delete keyed by an
 * integer id, plus one lookup that returns a single record for a given mobile type value.
 */
package com.zennerix.newidea.wanzhuan.base.domain;

import com.zennerix.newidea.wanzhuan.base.vo.AppVersion;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * @description: app版本mapper
 */
@Mapper
public interface AppVersionMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(AppVersion record);

    int insertSelective(AppVersion record);

    /**
     * Returns null when no row matches, as MyBatis does for a single-row select with no result.
     */
    AppVersion selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(AppVersion record);

    int updateByPrimaryKey(AppVersion record);

    /**
     * 根据手机类型查询APP版本信息
     * @param mobileType 手机类型
     * @return APP版本信息
     */
    AppVersion getByMobileType(@Param("mobileType") Integer mobileType);

}
