/*
 * MyBatis mapper for role-to-permission links, keyed by integer id, with bulk deletion per role.
 */
package com.zennerix.newidea.wanzhuan.security.domain;

import com.zennerix.newidea.wanzhuan.security.vo.AdminRolePerm;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface AdminRolePermMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(AdminRolePerm record);

    int insertSelective(AdminRolePerm record);

    AdminRolePerm selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(AdminRolePerm record);

    int updateByPrimaryKey(AdminRolePerm record);

    /**
     * The role id is bound as roleId; the int result is the affected row count.
     */
    int deleteByRoleId(@Param("roleId") Integer roleId);
}
