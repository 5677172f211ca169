/*
 * Declares one operation that adds a UserAddressBook record and returns nothing.
 */
package com.zennerix.newidea.wanzhuan.security.service;

import com.zennerix.newidea.wanzhuan.security.model.UserAddressBook;

public interface UserAddressBookService {
    void addUserAddressBook(UserAddressBook userAddressBook);
}
