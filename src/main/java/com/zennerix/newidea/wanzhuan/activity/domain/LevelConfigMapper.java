/*
 * Declares the MyBatis mapper for LevelConfig records, with generated CRUD by primary key and a
 * listAll query for reading the whole level table.
 */
package com.zennerix.newidea.wanzhuan.activity.domain;

import com.zennerix.newidea.wanzhuan.activity.model.LevelConfig;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface LevelConfigMapper {
    int deleteByPrimaryKey(Long id);

    int insert(LevelConfig record);

    int insertSelective(LevelConfig record);

    LevelConfig selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(LevelConfig record);

    int updateByPrimaryKey(LevelConfig record);

    /**
     * Returns every LevelConfig row. The ordering depends entirely on the bound statement.
     */
    List<LevelConfig> listAll();
}
