package com.zennerix.newidea.wanzhuan.security.service;

/**
 * Each record ties a user id to an identity type, identifier and credential.
 */
public interface UserAuthService {
	/**
	 * <p>添加一条用户认证数据</p>
	 * @param identityType
	 * @param userId
	 * @param identifier
	 * @param credential
	 * @return
	 */
	public int addUserAuth(Byte identityType, Long userId, String identifier, String credential);
}
