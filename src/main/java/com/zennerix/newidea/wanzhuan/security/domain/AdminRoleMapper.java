/*
 * MyBatis mapper for admin roles: CRUD by integer id, a paged filtered listing with a matching
 * count, and lookups by user id or role code.
 */
package com.zennerix.newidea.wanzhuan.security.domain;

import com.zennerix.newidea.wanzhuan.base.vo.MPage;
import com.zennerix.newidea.wanzhuan.security.vo.AdminRole;
import com.zennerix.newidea.wanzhuan.security.vo.AdminRoleBto;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface AdminRoleMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(AdminRole record);

    int insertSelective(AdminRole record);

    AdminRole selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(AdminRole record);

    int updateByPrimaryKey(AdminRole record);

    /**
     * page, isAll and name are bound under those names; count4admin takes the same isAll and name
     * without page, which gives the total for the same filter.
     */
    List<AdminRoleBto> selectAll(@Param("page") MPage page, @Param("isAll") boolean isAll, @Param("name") String name);

    int count4admin(@Param("isAll") boolean isAll, @Param("name") String name);

    List<AdminRole> selectByUserId(@Param("userId") Long userId);

    AdminRole selectByRoleCode(@Param("roleCode") String roleCode);
}
