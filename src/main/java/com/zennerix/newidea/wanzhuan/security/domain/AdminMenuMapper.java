/*
 * MyBatis mapper for admin menus, with statements bound by method name: CRUD by integer id, plus
 * menu lists for a user, for a role, for all menus, and MenuDTO lists per role.
 */
package com.zennerix.newidea.wanzhuan.security.domain;

import com.zennerix.newidea.wanzhuan.security.vo.AdminMenu;
import com.zennerix.newidea.wanzhuan.security.vo.AdminMenuDTO;
import com.zennerix.newidea.wanzhuan.security.vo.MenuDTO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface AdminMenuMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(AdminMenu record);

    int insertSelective(AdminMenu record);

    AdminMenu selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(AdminMenu record);

    int updateByPrimaryKey(AdminMenu record);

    List<AdminMenu> getParentMenus();

    int upsert(AdminMenu record);

    List<AdminMenuDTO> getMenusByUserId(@Param("id") Long id);

    List<AdminMenuDTO> getAllMenu();

    List<AdminMenuDTO> getMenusByRoleId(@Param("roleId") Integer roleId);

    List<MenuDTO> getMenusAndPermsByRoleId(@Param("roleId") Integer roleId);

    /**
     * A single unannotated parameter, so the SQL may refer to it by any name.
     */
    List<AdminMenuDTO> getMenusByRole(Long roleId);
}
