/*
 * Declares admin-account operations keyed by a token string: changing a password from a DTO,
 * resolving a user by token, and reading or dropping a cached user.
 */
package com.zennerix.newidea.wanzhuan.security.service;

import com.zennerix.newidea.component.vo.Message;
import com.zennerix.newidea.wanzhuan.base.vo.Json;
import com.zennerix.newidea.wanzhuan.security.model.AdminUser;
import com.zennerix.newidea.wanzhuan.security.model.AdminUserDTO;

public interface AdminUserService {


    Json modifyPassword(AdminUserDTO queryObject);

    AdminUser getUserByToken(String token);

    AdminUser getCacheUser(String token);

    Message removeCacheUser(String token);
}
