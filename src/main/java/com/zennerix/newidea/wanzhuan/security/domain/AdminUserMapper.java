/*
 * MyBatis mapper for admin accounts: CRUD by long id, lookups by user name, a filtered paged
 * listing with its count, an upsert from the DTO, and a password change.
 */
package com.zennerix.newidea.wanzhuan.security.domain;

import com.zennerix.newidea.wanzhuan.base.vo.MPage;
import com.zennerix.newidea.wanzhuan.security.model.AdminUser;
import com.zennerix.newidea.wanzhuan.security.model.AdminUserDTO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface AdminUserMapper {
    int deleteByPrimaryKey(Long id);

    int insert(AdminUser record);

    int insertSelective(AdminUser record);

    AdminUser selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AdminUser record);

    int updateByPrimaryKey(AdminUser record);

    AdminUser getByUserName(@Param("username") String username);

    List<AdminUser> select4admin(@Param("user") AdminUserDTO user, @Param("page") MPage page);

    int count4admin(@Param("user") AdminUserDTO user);

    int upsert(@Param("user") AdminUserDTO user);

    AdminUser selectByUsername(@Param("username") String username);

    /**
     * With an update statement, MyBatis turns the row count into true when at least one row
     * changed.
     */
    Boolean editUserPassWord(AdminUser adminUser);
}
