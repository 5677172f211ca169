/*
 * Records one login identity of a user, its type, identifier and credential, as a new row.
 */
package com.zennerix.newidea.wanzhuan.security.service.impl;

import com.zennerix.newidea.wanzhuan.security.domain.UserAuthMapper;
import com.zennerix.newidea.wanzhuan.security.service.UserAuthService;
import com.zennerix.newidea.wanzhuan.security.vo.UserAuth;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserAuthServiceImpl implements UserAuthService {

	private UserAuthMapper userAuthMapper;

	@Autowired
	public UserAuthServiceImpl(UserAuthMapper userAuthMapper) {
		this.userAuthMapper = userAuthMapper;
	}

	@Override
	public int addUserAuth(Byte identityType, Long userId, String identifier, String credential) {
		UserAuth auth = new UserAuth();
		auth.setType(identityType);
		auth.setUserId(userId);
		auth.setIdentifier(identifier);
		auth.setCredential(credential);
		// Returns the mapper's insert result, the count of rows written; a selective insert leaves
		// null fields out of the statement.
		return userAuthMapper.insertSelective(auth);
	}
}
