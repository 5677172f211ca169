/*
 * Reads a user by id, pages the admin user search and passes a map of update values to the mapper,
 * each by one mapper call.
 */
package com.zennerix.newidea.wanzhuan.security.service.impl;

import com.zennerix.newidea.wanzhuan.security.domain.UserMapper;
import com.zennerix.newidea.wanzhuan.security.model.User;
import com.zennerix.newidea.wanzhuan.security.model.UserInfoBto;
import com.zennerix.newidea.wanzhuan.security.service.UserBaseInfoService;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserBaseInfoServiceImpl implements UserBaseInfoService {

	private UserMapper userMapper;

	@Autowired
	public UserBaseInfoServiceImpl(UserMapper userMapper) {
		this.userMapper = userMapper;
	}

	@Override
	public User selectByUserId(Long userId) {
		return userMapper.selectByUserId(userId);
	}

	@Override
	public Page<UserInfoBto> getUserByConditon(UserInfoBto userInfo, int currentPage, int pageSize) {
		// startPage pages only the next query, so it stays directly before it.
		PageHelper.startPage(currentPage, pageSize);
		// The cast holds because PageHelper hands back its Page list for the query it pages; page
		// numbers are one-based.
		return (Page<UserInfoBto>) userMapper.selectUserByConditon(userInfo);
	}

	@Override
	public boolean updateUserBlack(Map<String, Object> searchMap) {
		// The map keys must match the names the mapper's statement reads.
		return userMapper.updateUserBlack(searchMap);
	}
}
