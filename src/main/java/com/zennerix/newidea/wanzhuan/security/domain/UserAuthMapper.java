/*
 * MyBatis mapper for user authorization records: CRUD by long id, single lookups by type together
 * with an identifier or a user id, and a batch insert.
 */
package com.zennerix.newidea.wanzhuan.security.domain;

import com.zennerix.newidea.wanzhuan.security.vo.UserAuth;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * Type and identifier or user id are bound by name; each single lookup returns null when no row
 * matches.
 */
@Mapper
public interface UserAuthMapper {
    int deleteByPrimaryKey(Long id);

    int insert(UserAuth record);

    int insertSelective(UserAuth record);

    UserAuth selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(UserAuth record);

    int updateByPrimaryKey(UserAuth record);

    /**
     * 根据类型和标识查询授权信息
     * @param type
     * @param identifier
     * @return
     */
    UserAuth selectByUserAuth(@Param("type")Byte type, @Param("identifier")String identifier);

    /**
     * 根据类型和用户id查询授权信息
     * @param type
     * @param userId
     * @return
     */
    UserAuth selectByUserId(@Param("type")Byte type, @Param("userId") Long userId);

    /**
     * 批量插入
     * @param list
     */
    void batchAdd(List list);
}
