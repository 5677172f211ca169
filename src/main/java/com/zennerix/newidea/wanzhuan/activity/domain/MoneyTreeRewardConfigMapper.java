/*
 * Declares the MyBatis mapper for MoneyTreeRewardConfig records, with generated CRUD by primary
 * key plus listAll for loading every reward configuration at once.
 */
package com.zennerix.newidea.wanzhuan.activity.domain;

import com.zennerix.newidea.wanzhuan.activity.vo.MoneyTreeRewardConfig;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MoneyTreeRewardConfigMapper {
    int deleteByPrimaryKey(Long id);

    int insert(MoneyTreeRewardConfig record);

    int insertSelective(MoneyTreeRewardConfig record);

    MoneyTreeRewardConfig selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(MoneyTreeRewardConfig record);

    int updateByPrimaryKey(MoneyTreeRewardConfig record);

    /**
     * No filter parameter is passed, so every configuration row is read.
     */
    List<MoneyTreeRewardConfig> listAll();
}
