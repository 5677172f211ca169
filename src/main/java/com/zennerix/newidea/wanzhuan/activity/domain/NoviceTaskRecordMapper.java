/*
 * Declares the MyBatis mapper for NoviceTaskRecord rows, with CRUD by id, a lookup of one user's
 * record for one task, and a batch insert.
 */
package com.zennerix.newidea.wanzhuan.activity.domain;

import com.zennerix.newidea.wanzhuan.activity.vo.NoviceTaskRecord;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface NoviceTaskRecordMapper {
    int deleteByPrimaryKey(Long id);

    int insert(NoviceTaskRecord record);

    int insertSelective(NoviceTaskRecord record);

    NoviceTaskRecord selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(NoviceTaskRecord record);

    int updateByPrimaryKey(NoviceTaskRecord record);

	/**
	 * Finds the record for a given taskId and userId. When no row matches, MyBatis returns null.
	 */
	NoviceTaskRecord findSelectiveByType(@Param("taskId") Long taskId,@Param("userId") Long userId);
	
    /**
     * The list is exposed to the statement as "recordList" for iteration.
     */
    void batchAdd(@Param("recordList")List<NoviceTaskRecord> recordList);
}
