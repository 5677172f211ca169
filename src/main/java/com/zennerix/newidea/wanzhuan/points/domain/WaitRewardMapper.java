/*
 * MyBatis mapper for pending reward rows. It offers key-based create, read, update and delete,
 * plus a lookup of all rows with a given task type. Int results count affected rows.
 */
package com.zennerix.newidea.wanzhuan.points.domain;

import com.zennerix.newidea.wanzhuan.points.vo.WaitReward;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface WaitRewardMapper {
    int deleteByPrimaryKey(Long id);

    int insert(WaitReward record);

    int insertSelective(WaitReward record);

    WaitReward selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(WaitReward record);

    int updateByPrimaryKey(WaitReward record);


    /**
     * 根据任务类型查询数据
     * @param taskType
     * @return
     */
    List<WaitReward> findSelectiveByTaskTyp(@Param("taskType") Byte taskType);

}
