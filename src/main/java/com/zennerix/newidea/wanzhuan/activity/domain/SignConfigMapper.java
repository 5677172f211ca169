/*
 * Declares the MyBatis mapper for SignConfig records, with generated CRUD by id and listAll to
 * load the whole sign-in configuration.
 */
package com.zennerix.newidea.wanzhuan.activity.domain;

import com.zennerix.newidea.wanzhuan.activity.vo.SignConfig;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface SignConfigMapper {
    int deleteByPrimaryKey(Long id);

    int insert(SignConfig record);

    int insertSelective(SignConfig record);

    SignConfig selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(SignConfig record);

    int updateByPrimaryKey(SignConfig record);

    List<SignConfig> listAll();
}
