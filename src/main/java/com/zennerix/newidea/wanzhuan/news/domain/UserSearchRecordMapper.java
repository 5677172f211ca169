/*
 * MyBatis mapper for UserSearchRecord rows with id-based CRUD and one user-and-name method.
 */
package com.zennerix.newidea.wanzhuan.news.domain;

import com.zennerix.newidea.wanzhuan.news.vo.UserSearchRecord;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface UserSearchRecordMapper {
    int deleteByPrimaryKey(Long id);

    int insert(UserSearchRecord record);

    int insertSelective(UserSearchRecord record);

    UserSearchRecord selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(UserSearchRecord record);

    int updateByPrimaryKey(UserSearchRecord record);

	/**
	 * Returns an int: the row count if the statement writes, or a value that must not be null if
	 * it selects.
	 */
	int searchNews(@Param("userId") Long userId, @Param("name") String name);
}
