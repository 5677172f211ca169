/*
 * MyBatis mapper for users' address book entries: CRUD by long id, listing and counting per DTO
 * filter, a batch insert, and a lookup of one entry by user id and phone.
 */
package com.zennerix.newidea.wanzhuan.security.domain;

import com.zennerix.newidea.wanzhuan.security.model.AddressBookDTO;
import com.zennerix.newidea.wanzhuan.security.model.UserAddressBook;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * The list query takes the DTO unannotated and reads its properties directly, while the count
 * binds it as addressBookDTO, so that SQL must prefix property names with it.
 */
@Mapper
public interface UserAddressBookMapper {
    int deleteByPrimaryKey(Long id);

    int insert(UserAddressBook record);

    int insertSelective(UserAddressBook record);

    UserAddressBook selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(UserAddressBook record);

    int updateByPrimaryKey(UserAddressBook record);

    /**
     * 获取用户通讯录列表
     * @param addressBookDTO
     * @return
     */
    List<UserAddressBook> getUserAddressBookListByUserId(AddressBookDTO addressBookDTO);

    /**
     * 获取用户通讯录数量
     * @param addressBookDTO
     * @return
     */
    int getUserAddressBookCountByUserId(@Param("addressBookDTO") AddressBookDTO addressBookDTO);

    /**
     * 批量插入
     * @param list
     */
    void batchAdd(List list);

    /**
     * 根据手机号获取用户通讯录
     * @param userId
     * @param phone
     * @return
     */
    UserAddressBook getUserAddressBookByPhone(@Param("userId") long userId, @Param("phone") String phone);
}
