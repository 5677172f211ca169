/*
 * MyBatis mapper for system configuration rows, with key-based insert, select, update and delete,
 * a single-row lookup by type, code and state, several list queries, and an update keyed by code.
 */
package com.zennerix.newidea.wanzhuan.base.domain;

import com.zennerix.newidea.wanzhuan.base.vo.SysConfig;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface SysConfigMapper {
    int deleteByPrimaryKey(Long id);

    int insert(SysConfig record);

    int insertSelective(SysConfig record);

    SysConfig selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(SysConfig record);

    int updateByPrimaryKey(SysConfig record);


    SysConfig selectByCode(@Param("type") String sysType, @Param("code") String code, @Param("state") String state);

    List<SysConfig> selectSysConfigPageList(Map<String, Object> params);

    List<SysConfig> findAll();

    List<SysConfig> selectListByType();

    /**
     * MyBatis keys mapped statements by method name, so this overload and the map-only one resolve
     * to the same statement.
     */
    List<SysConfig> selectSysConfigPageList(int pageNum,int pageSize,Map<String, Object> params);

    List<SysConfig> listByCode(String code);

    void updateByCode(SysConfig record);
}
