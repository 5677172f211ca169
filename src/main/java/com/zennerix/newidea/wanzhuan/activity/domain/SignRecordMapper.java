/*
 * Declares the MyBatis mapper for SignRecord rows kept in tables named at call time. Every method
 * pairs its arguments with a tableName, so callers must pass the table that holds the user's
 * records for the period they query.
 */
package com.zennerix.newidea.wanzhuan.activity.domain;

import com.zennerix.newidea.wanzhuan.activity.vo.SignRecord;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface SignRecordMapper {

    /**
     * Fields are addressed as record.xxx and the table as tableName.
     */
    int insert(@Param("record") SignRecord record, @Param("tableName") String tableName);

    int insertSelective(@Param("record") SignRecord record, @Param("tableName") String tableName);

    SignRecord selectByPrimaryKey(@Param("id") Long id, @Param("tableName") String tableName);

    int updateByPrimaryKeySelective(@Param("record") SignRecord record, @Param("tableName") String tableName);

    int updateByPrimaryKey(@Param("record") SignRecord record, @Param("tableName") String tableName);

    /**
     * Returns all of the user's records in the given table. The list is empty, not null, when none
     * match.
     */
    List<SignRecord> listUserSignRecord(@Param("userId") Long userId, @Param("tableName") String tableName);

    /**
     * 统计用户今天是否签到
     * @param userId
     * @param tableName
     * @return
     */
    int countSignToday(@Param("userId") Long userId, @Param("tableName") String tableName);

    /**
     * 获取最近的签到记录
     * @param userId
     * @param tableName
     * @return
     */
	SignRecord getLastSignRecord(@Param("userId") Long userId, @Param("tableName") String tableName);
}
