/*
 * Exposes REST endpoints under api/user for silent and H5 registration, token refresh, logout,
 * third-party account binding, new-user tasks, profile reads and updates, pay tokens and invite
 * links. Most handlers only pass their request parameters to UserService, NoviceTaskRecordService,
 * InviteRelationService or SmsService and return that result unchanged. A few do work here: logout
 * clears a Redis hash entry and then expires the token, getPayToken stores a fresh token in Redis
 * for 3600, and getRegisterUrl builds a link from configuration. The injected beans are the only
 * shared state, so no handler depends on another being called first.
 */
package com.zennerix.newidea.wanzhuan.security.controller;

import com.alibaba.fastjson.JSONArray;
import com.zennerix.newidea.common.annotation.TouTiaoAuth;
import com.zennerix.newidea.common.util.ResultUtil;
import com.zennerix.newidea.component.controller.BaseController;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import com.zennerix.newidea.component.redis.impl.RedisKeyGenerator;
import com.zennerix.newidea.component.tools.StringUtils;
import com.zennerix.newidea.component.tools.Validater;
import com.zennerix.newidea.component.tools.WebUtils;
import com.zennerix.newidea.wanzhuan.activity.service.InviteRelationService;
import com.zennerix.newidea.wanzhuan.activity.service.NoviceTaskRecordService;
import com.zennerix.newidea.wanzhuan.base.constant.RedisConfig;
import com.zennerix.newidea.wanzhuan.base.service.SmsService;
import com.zennerix.newidea.wanzhuan.base.service.SysConfigRedis;
import com.zennerix.newidea.wanzhuan.base.vo.Json;
import com.zennerix.newidea.wanzhuan.base.vo.SmsJson;
import com.zennerix.newidea.wanzhuan.security.model.LoginInfo;
import com.zennerix.newidea.wanzhuan.security.model.LoginMeta;
import com.zennerix.newidea.wanzhuan.security.model.User;
import com.zennerix.newidea.wanzhuan.security.model.UserAddressBook;
import com.zennerix.newidea.wanzhuan.security.model.UserInfoDTO;
import com.zennerix.newidea.wanzhuan.security.service.UserService;
import com.zennerix.newidea.wanzhuan.security.vo.PayToken;
import com.zennerix.newidea.wanzhuan.security.vo.RegisterMeta;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 用户管理
 * 用户登录相关和注册接口
 */
@Api(tags = "9-02 用户注册", description = "用户注册和管理")
@RestController
@RequestMapping("api/user")
public class UserController extends BaseController {

    /**
     * Handles registration, token refresh and expiry, binding, profile reads and updates, and
     * creates pay tokens.
     */
    @Resource
    private UserService userService;
    /**
     * Only getPayToken uses this, to store a pay token with an expiry.
     */
    @Resource
    private RedisStringAdapter redisStringAdapter;
    /**
     * Only logout uses this, to delete the user's entry from the USER_INFO hash.
     */
    @Resource
    private RedisHashMapAdapter redisHashMapAdapter;
    /**
     * Supplies the channelUrl value that getRegisterUrl prefixes to the user ID.
     */
    @Resource
    private SysConfigRedis sysConfigRedis;
    @Resource
    private SmsService smsService;
    @Resource
    private NoviceTaskRecordService noviceTaskRecordService;
    @Resource
    private InviteRelationService inviteRelationService;

    /**
     * 静默注册
     *
     * @param loginInfo 登录信息
     * @param platform  平台
     * @param chnl      渠道
     * @return loginMeta 登录对象
     */
    @ApiOperation(value = "9-02-1 静默注册", notes = "用户打开app，不存在userId,根据设备号来返回该手机游客模式的userId")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "platform", value = "平台信息"),
            @ApiImplicitParam(name = "chnl", value = "渠道信息,当前APP的平台"),
            @ApiImplicitParam(name = "firstOpenType", value = "是否是第一次打开应用，1：首次打开")
    })
    @RequestMapping(value = "toRegister", method = {RequestMethod.POST})
    public Json<LoginMeta> register(LoginInfo loginInfo, Integer platform, String chnl, String firstOpenType) {
        // No parameter is checked here; firstOpenType is passed on as a raw string, with "1"
        // documented as a first launch.
        return userService.register(loginInfo, platform, chnl, firstOpenType);
    }


    /**
     * h5 页面注册
     *
     * @param loginInfo
     * @param platform
     * @param chnl
     * @return
     */
    @ApiOperation(value = "9-02-2 h5页面注册")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "platform", value = "平台信息"),
            @ApiImplicitParam(name = "chnl", value = "渠道信息")
    })
    @RequestMapping(value = "/H5/toRegister", method = {RequestMethod.POST})
    public Json<User> h5Register(LoginInfo loginInfo, Integer platform, String chnl) {
        // Unlike the silent register, this takes no firstOpenType and returns a User rather than a
        // LoginMeta.
        return userService.doH5Register(loginInfo, platform, chnl);
    }

    /**
     * 重置token
     *
     * @param userId       用户userId
     * @param refreshToken 用户refreshToken
     * @return 返回结果
     */
    @ApiOperation("9-02-3 重置用户token")
    @RequestMapping(value = "refreshToken", method = {RequestMethod.POST})
    public Json<UserInfoDTO> refreshToken(@RequestParam(value = "userId") long userId,
                                          @RequestParam(value = "refreshToken") String refreshToken) {
        // Both parameters are required, and userId is a primitive long, so Spring rejects a
        // request with a missing or non-numeric userId before this runs.
        return userService.refreshToken(userId, refreshToken);
    }
    
    /**
     * 绑定手机号码获取验证码
     * @param phone
     * @param httpServletRequest
     * @return
     */
    @ApiOperation("9-02-4 获取绑定手机号码的验证码")
    @RequestMapping("getBindPhoneCode")
    public SmsJson getVerificationCode(String phone, HttpServletRequest httpServletRequest) {
        // Checking the number first means a malformed phone never reaches the SMS service; the
        // failure (code 503) is wrapped in SmsJson so the response type matches the success path.
        if (!Validater.checkPhone(phone)) {
            return SmsJson.build(ResultUtil.genFailedResult(503, "手机号码格式错误"));
        }
        // The byte 2 is passed as the SMS type, together with the client IP taken from the
        // request.
        return smsService.sendSmsByType((byte) 2, phone, WebUtils.getIpAddr(httpServletRequest));
    }

    /**
     * 退出登录
     *
     * @param userId
     * @return
     */
    @ApiOperation("9-02-5 退出登录")
    @RequestMapping(value = "logout")
    @TouTiaoAuth
    public Json logout(Long userId) {
        // The user's entry is removed from the USER_INFO hash, keyed by the user ID as a string,
        // before the token's expire time is updated.
        redisHashMapAdapter.remove(RedisKeyGenerator.build(RedisConfig.USER_INFO), userId.toString());
        userService.updateUserTokenExpireTime(userId);
        return ResultUtil.genSuccessResult();
    }

    /**
     * 三方账号登录绑定
     *
     * @return
     */
    @ApiOperation("9-02-6 绑定三方账号")
    @RequestMapping(value = "bindingAccount", method = RequestMethod.POST)
    @TouTiaoAuth
    public Object binding(LoginInfo loginInfo, Long userId) {
        // The return type is Object because whatever the service returns is passed through
        // unchanged.
        return userService.binding(loginInfo, userId);
    }


    /**
     * 开启推送通知
     *
     * @param userId
     * @return
     */
    @ApiOperation("9-02-7 [任务]开启推送通知")
    @RequestMapping(value = "openingNotice")
    @TouTiaoAuth
    public Object openingNotice(@RequestParam(value = "userId") long userId) {
        return noviceTaskRecordService.openingNotice(userId);
    }

    /**
     * Records that userId takes masterId, the inviting user's ID used as an invite code, as
     * master. Both IDs are required.
     */
    @ApiOperation(value = "9-02-8 [任务]拜师")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "userId", value = "用户ID"),
            @ApiImplicitParam(name = "masterId", value = "邀请码（师傅用户ID）")
    })
    @RequestMapping(value = "apprentice", method = {RequestMethod.GET, RequestMethod.POST})
    @TouTiaoAuth
    public Json apprentice(@RequestParam(value = "userId") long userId, @RequestParam(value = "masterId") long masterId) {
        return inviteRelationService.apprentice(userId, masterId);
    }

    /**
     * Takes a JSON array of address-book entries as a string and passes the parsed list on for
     * matching.
     */
    @ApiOperation(value = "9-02-9 [任务]匹配通讯录")
    @RequestMapping(value = "getAddressBook")
    @TouTiaoAuth
    public Object getAddressBook(@RequestParam(value = "userId") long userId, @RequestParam(value = "addressBookJson") String addressBookJson) {
        List<UserAddressBook> addressBookList;
        // @RequestParam only ensures the parameter is present; an empty string still arrives and
        // is rejected here with code 1107 before any parsing.
        if (StringUtils.isEmpty(addressBookJson))
            return ResultUtil.genFailedResult(1107, "参数不能为空");
        // fastjson maps each array element to a UserAddressBook, so the service receives typed
        // entries rather than raw JSON.
        addressBookList = JSONArray.parseArray(addressBookJson, UserAddressBook.class);
        return noviceTaskRecordService.getAddressBook(userId, addressBookList);
    }


    /**
     * 获取用户信息
     *
     * @param userId
     * @return
     */
    @ApiOperation(value = "9-02-10 获取用户信息")
    @RequestMapping(value = "getUserBaseInfo")
    @TouTiaoAuth
    public Json<UserInfoDTO> getUserBaseInfo(@RequestParam(value = "userId") long userId) {
        return ResultUtil.genSuccessResult(userService.getUserFromRedisDB(userId));
    }

    /**
     * 更新用户信息
     *
     * @param userId
     * @return
     */
    @ApiOperation("9-02-11 更新用户信息")
    @RequestMapping(value = "updateUserInfo", method = RequestMethod.POST)
    @TouTiaoAuth
    public Json getUserBaseInfo(User user, Long userId) {
        // This Java method shares the name getUserBaseInfo with the profile reader but is mapped
        // to updateUserInfo; the fields of user are bound from the request parameters.
        return userService.updateUserInfo(user, userId);
    }

    /**
     * Issues a one-time-style pay token and caches it so a later step can match it against the
     * same user.
     */
    @ApiOperation(value = "9-02-12 获取用户支付token", notes = "获取用户的支付token，有效期为一个小时")
    @ApiImplicitParams({@ApiImplicitParam(name = "userId", value = "用户ID", required = true)})
    @PostMapping("getPayToken")
    @TouTiaoAuth
    public Json<PayToken> getPayToken(Long userId) {
        String token = userService.getToken();
        // The key joins the user ID and the token, e.g. userId 42 with token "abc" gives "42abc",
        // so a lookup needs both values to hit.
        String cacheKey = userId + token;
        // setKey is applied to the result of copy(), not to RedisConfig.WITHDRAW_TOKEN itself;
        // 3600 matches the one-hour lifetime stated in the API notes.
        redisStringAdapter.set(RedisConfig.WITHDRAW_TOKEN.copy().setKey(cacheKey), token, 3600L);
        // Only the token is returned, in PayToken's flag field; the cache key is never sent to the
        // client.
        return ResultUtil.genSuccessResult(new PayToken(token));
    }

    @ApiOperation(value = "9-02-12 获取用户推广链接（包含用户邀请码）")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "userId", value = "用户ID", required = true)
    })
    @RequestMapping(value = "getRegisterUrl", method = {RequestMethod.POST})
    @TouTiaoAuth
    public Json<RegisterMeta> getRegisterUrl(Long userId) {
        // Reads the channelUrl entry from the SYSTEM configuration group.
        String channelUrl = sysConfigRedis.getValue("SYSTEM", "channelUrl");
        // The user ID is appended with no separator, e.g. a base value "X" and userId 42 give
        // "X42", so the base value must end where the code should begin.
        return ResultUtil.genSuccessResult(new RegisterMeta(channelUrl + userId));
    }
}
