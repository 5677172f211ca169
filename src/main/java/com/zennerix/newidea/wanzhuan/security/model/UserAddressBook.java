/*
 * One contact, name and phone, from a user's address book.
 */
package com.zennerix.newidea.wanzhuan.security.model;

import lombok.Data;

/**
 * 用户通讯录
 */
@Data
public class UserAddressBook {
    private Long id;

    private Long userId;

    private String name;

    private String phone;
}
