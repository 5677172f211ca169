/*
 * Saves contacts into a user's address book, one row per user and phone: it looks the phone up
 * first, then inserts a new row or updates the one found.
 */
package com.zennerix.newidea.wanzhuan.security.service.impl;

import com.zennerix.newidea.wanzhuan.security.domain.UserAddressBookMapper;
import com.zennerix.newidea.wanzhuan.security.model.UserAddressBook;
import com.zennerix.newidea.wanzhuan.security.service.UserAddressBookService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserAddressBookServiceImpl implements UserAddressBookService {

	private UserAddressBookMapper userAddressBookMapper;

	@Autowired
	public UserAddressBookServiceImpl(UserAddressBookMapper userAddressBookMapper) {
		this.userAddressBookMapper = userAddressBookMapper;
	}

	/**
	 * One entry per user and phone: a phone already in the user's book gets its name updated.
	 */
	@Override
	public void addUserAddressBook(UserAddressBook userAddressBook) {
		UserAddressBook old = userAddressBookMapper.getUserAddressBookByPhone(userAddressBook.getUserId(), userAddressBook.getPhone());
		if (null == old) {
			userAddressBookMapper.insertSelective(userAddressBook);
		} else {
			// Copying the found id makes the selective update hit the existing row; fields left
			// null in the input keep their stored values.
			userAddressBook.setId(old.getId());
			userAddressBookMapper.updateByPrimaryKeySelective(userAddressBook);
		}
	}
}
