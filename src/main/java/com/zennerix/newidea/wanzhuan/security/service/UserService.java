/*
 * Declares the user account contract: two registration forms that both take an invite type and
 * code, lookups by id that return a User entity or a UserInfoDTO view, token issue, refresh and
 * expiry, login SMS sending, phone binding, and password, profile and level changes. Several
 * results are wrapped in Json or Message envelopes.
 */
package com.zennerix.newidea.wanzhuan.security.service;

import com.zennerix.newidea.component.vo.Message;
import com.zennerix.newidea.wanzhuan.base.vo.Json;
import com.zennerix.newidea.wanzhuan.security.model.AdminUser;
import com.zennerix.newidea.wanzhuan.security.model.LoginInfo;
import com.zennerix.newidea.wanzhuan.security.model.LoginMeta;
import com.zennerix.newidea.wanzhuan.security.model.User;
import com.zennerix.newidea.wanzhuan.security.model.UserInfoDTO;

import java.io.IOException;
import java.util.List;

public interface UserService {

    Json<LoginMeta> register(LoginInfo loginInfo, Integer inviteType, String inviteCode, String phone);

    Json<User> doH5Register(LoginInfo loginInfo, Integer inviteType, String inviteCode);

    User selectByPrimaryKey(Long userId);

    /**
     * Takes a primitive long, so passing a null Long id fails on unboxing before any
     * implementation runs; registerReward has the same rule.
     */
    UserInfoDTO getUserRedis(long userId);

    /**
     * 获取用户业务类
     *
     * @param userId
     * @return
     */
    UserInfoDTO getUserFromRedisDB(long userId);

    /**
     * 用户传输实体类转换（html）页面展示
     *
     * @param user
     * @return
     */
    UserInfoDTO getUserToDTO(User user);

    String getToken();

    Long getExpireTime();

    Json<UserInfoDTO> refreshToken(Long userId, String token);

    /**
     * description ... 发送登陆的短信验证码
     *
     * @param: phone 手机号码
     * @return
     * @throws
     */
    Object sendLoginSms(String phone, String template) throws IOException;

    /**
     * Unlike register, returns the User itself and takes an import flag byte instead of a phone.
     */
    User addUser(LoginInfo user, Integer inviteType, String inviteCode, Byte importUser);

    void updateUserTokenExpireTime(Long userId);

    public User getPhone(Long userId);

    Boolean editUserPassWord(AdminUser adminUser);

    Object binding(LoginInfo loginInfo, Long userId);

    void registerReward(long id);

    Json updateUserInfo(User user, Long uid);

    Message upUserLevel(Long userId);

    /**
     * 获取用户等级
     *
     * @param userId
     * @return
     */
    int getUserLevel(Long userId);

    List<User> listSubsidyUser();

}
