/*
 * MyBatis mapper for admin permissions: CRUD by integer id, a lookup by user name and a full
 * listing.
 */
package com.zennerix.newidea.wanzhuan.security.domain;

import com.zennerix.newidea.wanzhuan.security.vo.AdminPerm;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface AdminPermMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(AdminPerm record);

    int insertSelective(AdminPerm record);

    AdminPerm selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(AdminPerm record);

    int updateByPrimaryKey(AdminPerm record);

    /**
     * The name is bound as userName; MyBatis returns an empty list, not null, when no rows match.
     */
    List<AdminPerm> queryPermByUserName(@Param("userName") String userName);

    List<AdminPerm> queryAll();
}
