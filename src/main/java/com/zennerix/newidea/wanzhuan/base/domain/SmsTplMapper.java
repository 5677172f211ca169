/*
 * MyBatis mapper for SMS templates, with insert, select, update and delete keyed by a Long id,
 * plus findSelective, which returns one template matching the values in a map.
 */
package com.zennerix.newidea.wanzhuan.base.domain;

import com.zennerix.newidea.wanzhuan.base.vo.SmsTpl;

import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface SmsTplMapper {
    int deleteByPrimaryKey(Long lid);

    int insert(SmsTpl record);

    int insertSelective(SmsTpl record);

    SmsTpl selectByPrimaryKey(Long lid);

    int updateByPrimaryKeySelective(SmsTpl record);

    int updateByPrimaryKey(SmsTpl record);

    SmsTpl findSelective(Map<String, Object> params);

}
