/*
 * MyBatis mapper for UserHobby rows with id-based CRUD, a batch add and a per-user count.
 */
package com.zennerix.newidea.wanzhuan.news.domain;

import com.zennerix.newidea.wanzhuan.news.vo.UserHobby;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface UserHobbyMapper {
    int deleteByPrimaryKey(Long id);

    int insert(UserHobby record);

    int insertSelective(UserHobby record);

    UserHobby selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(UserHobby record);

    int updateByPrimaryKey(UserHobby record);

    /**
     * A raw List, so the compiler accepts any element type; it is exposed to the statement as
     * list.
     */
    void batchAdd(List list);

	/**
	 * Shares its name with UserKindMapper.findKindCount; the two mappers have separate namespaces,
	 * so the statements do not clash.
	 */
	int findKindCount(Long userId);
}
