/*
 * MyBatis mapper for proxy records keyed by a Long id. It offers criteria-based and primary-key
 * CRUD, plus upsert for writing one record in one call and randomProxy for picking a single record
 * by a ttMpId string.
 */
package com.zennerix.newidea.wanzhuan.news.domain;

import com.zennerix.newidea.wanzhuan.news.vo.MPProxy;
import com.zennerix.newidea.wanzhuan.news.vo.MPProxyExample;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MPProxyMapper {
    long countByExample(MPProxyExample example);

    int deleteByExample(MPProxyExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MPProxy record);

    int insertSelective(MPProxy record);

    List<MPProxy> selectByExample(MPProxyExample example);

    MPProxy selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MPProxy record, @Param("example") MPProxyExample example);

    int updateByExample(@Param("record") MPProxy record, @Param("example") MPProxyExample example);

    int updateByPrimaryKeySelective(MPProxy record);

    int updateByPrimaryKey(MPProxy record);

    int upsert(MPProxy record);

    /**
     * With one unannotated parameter, MyBatis passes the string straight to the statement, and a
     * single-row result is null when no row matches.
     */
    MPProxy randomProxy(String ttMpId);
}
