/*
 * Admin-user lookup backed by a Redis cache, plus password changes. getCacheUser reads the user
 * stored under RedisConfig.ADMIN_USER_KEY plus the username and falls back to AdminUserMapper,
 * caching any hit; getUserByToken first resolves the username from a JWT. modifyPassword checks
 * hashed passwords against the database row, writes the new hash through UserService, and then
 * evicts the cache entry so the next getCacheUser reloads the changed record. Entries in the shown
 * code are evicted only through removeCacheUser.
 */
package com.zennerix.newidea.wanzhuan.security.service.impl;

import com.zennerix.newidea.common.util.ResultUtil;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import com.zennerix.newidea.component.redis.impl.RedisKeyGenerator;
import com.zennerix.newidea.component.tools.MD5Util;
import com.zennerix.newidea.component.tools.StringUtils;
import com.zennerix.newidea.component.vo.Message;
import com.zennerix.newidea.wanzhuan.base.constant.RedisConfig;
import com.zennerix.newidea.wanzhuan.base.vo.Json;
import com.zennerix.newidea.wanzhuan.security.domain.AdminUserMapper;
import com.zennerix.newidea.wanzhuan.security.model.AdminUser;
import com.zennerix.newidea.wanzhuan.security.model.AdminUserDTO;
import com.zennerix.newidea.wanzhuan.security.service.AdminUserService;
import com.zennerix.newidea.wanzhuan.security.service.JwtTokenService;
import com.zennerix.newidea.wanzhuan.security.service.UserService;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AdminUserServiceImpl implements AdminUserService {
    private RedisStringAdapter redisStringAdapter;
    private AdminUserMapper adminUserMapper;
    private UserService userService;
    private JwtTokenService jwtTokenService;

    @Autowired
    public AdminUserServiceImpl(RedisStringAdapter redisStringAdapter, AdminUserMapper adminUserMapper,
                                UserService userService, JwtTokenService jwtTokenService) {
        this.redisStringAdapter = redisStringAdapter;
        this.adminUserMapper = adminUserMapper;
        this.userService = userService;
        this.jwtTokenService = jwtTokenService;
    }

    @Override
    public AdminUser getCacheUser(String userName) {
        KeyGenerator key = getCacheKey(userName);
        // The cast expects whatever is stored under this key to be an AdminUser.
        AdminUser user = (AdminUser) redisStringAdapter.get(key);
        if (null == user) {
            user = adminUserMapper.getByUserName(userName);
            // Misses are not cached, so each lookup of an unknown username goes to the database
            // again.
            if (null != user) {
                // resetTime records when the row was loaded into the cache.
                user.setResetTime(new Date());
                redisStringAdapter.set(key, user);
            }
        }
        return user;
    }

    @Override
    public AdminUser getUserByToken(String token) {
        if (StringUtils.isBlank(token)) {
            // A blank token yields an empty AdminUser rather than null, so callers must check its
            // fields instead of null.
            return new AdminUser();
        }
        String userName = jwtTokenService.getUsernameFromToken(token);
        return getCacheUser(userName);
    }

    @Override
    public Json modifyPassword(AdminUserDTO param) {
        // Both passwords are hashed with MD5Util.hgmd5 because the stored password is compared in
        // hashed form.
        String oldPassword = MD5Util.hgmd5(param.getOldPassword());
        String newPassword = MD5Util.hgmd5(param.getNewPassword());
        // Reads the database row directly rather than the cache, so the check uses the current
        // stored password.
        AdminUser oldSysUser = adminUserMapper.getByUserName(param.getUsername());
        if (null == oldSysUser) {
            return ResultUtil.genFailedResult("用户不存在");
        }
        if (!oldSysUser.getPassword().equals(oldPassword)) {
            return ResultUtil.genFailedResult(503, "原密码输入不正确");
        }
        // Comparing the new hash with the stored one rejects reuse of the same password with code
        // 503.
        if (oldSysUser.getPassword().equals(newPassword)) {
            return ResultUtil.genFailedResult(503, "新密码不能和旧密码相同");
        }
        param.setPassword(newPassword);
        oldSysUser.setPassword(newPassword);
        userService.editUserPassWord(oldSysUser);
        // Eviction must follow the write so the cached copy holding the old hash is dropped and
        // the next getCacheUser reloads from the database.
        removeCacheUser(param.getUsername());
        return ResultUtil.genSuccessMsg("密码修改成功");
    }

    private KeyGenerator getCacheKey(String userName) {
        // The key is the prefix concatenated with the username, so each username has its own
        // entry.
        return RedisKeyGenerator.build(RedisConfig.ADMIN_USER_KEY + userName);
    }

    @Override
    public Message removeCacheUser(String userName) {
        return Message.build(redisStringAdapter.remove(getCacheKey(userName)));
    }
}
