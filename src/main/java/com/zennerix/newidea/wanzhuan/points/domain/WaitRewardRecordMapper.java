/*
 * MyBatis mapper for per-item reward records. It has key-based create, read, update and delete, a
 * batch insert, a lookup of records by wait id and a count of records for that id.
 */
package com.zennerix.newidea.wanzhuan.points.domain;

import com.zennerix.newidea.wanzhuan.points.vo.WaitRewardRecord;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface WaitRewardRecordMapper {
    int deleteByPrimaryKey(Long id);

    int insert(WaitRewardRecord record);

    int insertSelective(WaitRewardRecord record);

    WaitRewardRecord selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(WaitRewardRecord record);

    int updateByPrimaryKey(WaitRewardRecord record);

    void batchAdd(List recordList);

    /**
     * The id is bound by name as waitId. The result is empty, not null, when nothing matches.
     */
    List<WaitRewardRecord> findSelectiveByWaitId(@Param("waitId") Long waitId);

    /**
     * 查询待放款的总条数
     * @param id
     * @return
     */
    int selectCountByWaitId(Long id);
}
