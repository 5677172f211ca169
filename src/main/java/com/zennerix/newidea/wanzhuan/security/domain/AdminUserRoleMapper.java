/*
 * MyBatis mapper for user-to-role links: CRUD by integer id, a count per role id, and listing or
 * bulk deletion by user id.
 */
package com.zennerix.newidea.wanzhuan.security.domain;

import com.zennerix.newidea.wanzhuan.security.vo.AdminUserRole;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface AdminUserRoleMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(AdminUserRole record);

    int insertSelective(AdminUserRole record);

    AdminUserRole selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(AdminUserRole record);

    int updateByPrimaryKey(AdminUserRole record);

    int countByRoleId(@Param("roleId") Integer roleId);

    /**
     * Returns the affected row count, so zero is a normal result, not an error.
     */
    int deleteByUserId(@Param("userId") Long userId);

    List<AdminUserRole> getSysUserRoleList(@Param("userId") Long userId);
}
