/*
 * Records user activity by passing a UserActive built from the user id and the update time to the
 * mapper's upsert. The mapper's int result is returned as-is.
 */
package com.zennerix.newidea.wanzhuan.security.service.impl;

import com.zennerix.newidea.wanzhuan.security.domain.UserActiveMapper;
import com.zennerix.newidea.wanzhuan.security.model.UserActive;
import com.zennerix.newidea.wanzhuan.security.service.UserActiveService;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserActiveServiceImpl implements UserActiveService {
	
	private UserActiveMapper userActiveMapper;
	
	@Autowired
	public UserActiveServiceImpl(UserActiveMapper userActiveMapper){
		this.userActiveMapper = userActiveMapper;
	}
	
	@Override
	public int upsert(Long userId, Date updateTime) {
		// The UserActive object is built fresh for each call; the mapper decides whether to insert
		// or update.
		return userActiveMapper.upsert(new UserActive(userId, updateTime));
	}
}
