/*
 * MyBatis mapper for role-to-menu links, keyed by long id, with bulk deletion per role and a count
 * per menu.
 */
package com.zennerix.newidea.wanzhuan.security.domain;

import com.zennerix.newidea.wanzhuan.security.vo.AdminRoleMenu;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface AdminRoleMenuMapper {
    int deleteByPrimaryKey(Long id);

    int insert(AdminRoleMenu record);

    int insertSelective(AdminRoleMenu record);

    AdminRoleMenu selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AdminRoleMenu record);

    int updateByPrimaryKey(AdminRoleMenu record);

    /**
     * Returns the number of rows removed, so zero is a normal result when the role has no links.
     */
    int deleteByRoleId(@Param("roleId") Integer roleId);

    Integer countByMenuId(Integer id);
}
