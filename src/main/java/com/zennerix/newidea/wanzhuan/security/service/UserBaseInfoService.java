package com.zennerix.newidea.wanzhuan.security.service;

import com.zennerix.newidea.wanzhuan.security.model.User;
import com.zennerix.newidea.wanzhuan.security.model.UserInfoBto;
import com.github.pagehelper.Page;

import java.util.Map;

/**
 * getUserByConditon returns a PageHelper Page, so currentPage and pageSize set its paging.
 */
public interface UserBaseInfoService {
	/**
	 * 根据用户id查询用户对象
	 * @param userId
	 * @return
	 */
	public User selectByUserId(Long userId);
	
	/**
	 * 根据条件查询用户信息
	 * @param userInfo
	 * @return
	 */
	public Page<UserInfoBto> getUserByConditon(UserInfoBto userInfo,int currentPage, int pageSize);

	/**
	 * 更新用户黑名单
	 * @param searchMap
	 * @return
	 */
	boolean updateUserBlack(Map<String, Object> searchMap);
}
