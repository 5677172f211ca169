/*
 * Handles sign-in and phone registration or binding for accounts keyed by an auth type, where 1 is
 * phone, 2 QQ, 3 WeChat and 4 Weibo. doLogin and registerAndBindingPhone both validate input and
 * check SMS codes through SmsService. Each then either refreshes an existing User's token, expiry
 * and login time, or creates a new one through addDefaultUser, which also copies the
 * silent-registration data over and grants rewards. A first login can trigger the inviter
 * red-packet flow. Both methods finish by caching the user DTO as JSON in the Redis user-info
 * hash, keyed by user id.
 */
package com.zennerix.newidea.wanzhuan.security.service.impl;

import com.alibaba.fastjson.JSON;
import com.zennerix.newidea.common.util.ResultUtil;
import com.zennerix.newidea.component.log.LogMarker;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import com.zennerix.newidea.component.redis.impl.RedisKeyGenerator;
import com.zennerix.newidea.component.tools.DateUtils;
import com.zennerix.newidea.component.tools.MD5Util;
import com.zennerix.newidea.component.tools.StringUtils;
import com.zennerix.newidea.wanzhuan.activity.enums.TaskTypeEnum;
import com.zennerix.newidea.wanzhuan.activity.service.InviteRelationService;
import com.zennerix.newidea.wanzhuan.activity.service.NoviceTaskRecordService;
import com.zennerix.newidea.wanzhuan.base.constant.RedisConfig;
import com.zennerix.newidea.wanzhuan.base.service.AliMqService;
import com.zennerix.newidea.wanzhuan.base.service.AppVersionService;
import com.zennerix.newidea.wanzhuan.base.service.SmsService;
import com.zennerix.newidea.wanzhuan.base.service.SysConfigRedis;
import com.zennerix.newidea.wanzhuan.base.vo.Json;
import com.zennerix.newidea.wanzhuan.news.service.MPUserService;
import com.zennerix.newidea.wanzhuan.news.service.NewsRecommendedService;
import com.zennerix.newidea.wanzhuan.news.service.NewsReplyService;
import com.zennerix.newidea.wanzhuan.news.service.UserKindService;
import com.zennerix.newidea.wanzhuan.news.service.UserTagService;
import com.zennerix.newidea.wanzhuan.security.domain.RegSourceMapper;
import com.zennerix.newidea.wanzhuan.security.domain.UserAuthMapper;
import com.zennerix.newidea.wanzhuan.security.domain.UserMapper;
import com.zennerix.newidea.wanzhuan.security.model.LoginInfo;
import com.zennerix.newidea.wanzhuan.security.model.LoginMeta;
import com.zennerix.newidea.wanzhuan.security.model.User;
import com.zennerix.newidea.wanzhuan.security.model.UserInfoDTO;
import com.zennerix.newidea.wanzhuan.security.service.LoginService;
import com.zennerix.newidea.wanzhuan.security.service.UserService;
import com.zennerix.newidea.wanzhuan.security.vo.UserAuth;
import com.google.common.collect.Maps;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service("loginService")
public class LoginServiceImpl implements LoginService {
	private Logger logger = LoggerFactory.getLogger(getClass());
	@Resource
	private SmsService smsService;
	@Resource
	private UserAuthMapper userAuthMapper;
	@Resource
	private UserMapper userMapper;
	@Resource
	private InviteRelationService inviteRelationService;
	@Resource
	private UserService userService;
	@Resource
	private UserTagService userTagService;
	@Resource
	private MPUserService mpUserService;
	@Resource
	private NewsRecommendedService newsRecommendedService;
	@Resource
	private UserKindService userKindService;
	@Resource
	private NoviceTaskRecordService  noviceTaskRecordService;
	@Resource
	private SysConfigRedis sysConfigRedis;
	@Resource
	private NewsReplyService newsReplyService;
	@Resource
	private RedisStringAdapter redisStringAdapter;
	@Resource
	private RedisHashMapAdapter redisHashMapAdapter;
	@Resource
	private RegSourceMapper regSourceMapper;
	@Resource
	private AliMqService aliMqService;
	@Resource
	private AppVersionService appVersionService;
	
	@Override
	public Json<LoginMeta> doLogin(LoginInfo loginInfo, int platform, String chnl) {
		// flag marks a whitelisted login name; when it is set, both SMS code checks below are
		// skipped.
		boolean flag = false;
		if (appVersionService.inWhiteList(loginInfo.getLoginName())) {
			flag = true;
			loginInfo.setCode("123456");
		}
		
		if (!checkParam(loginInfo)) {
			logger.info("doLogin failed:" + loginInfo);
			return ResultUtil.genFailedResult(503, "参数错误");
		}
		// A phone login with no password is a code login, so the SMS code must verify here, using
		// purpose byte 1.
		if (!flag && StringUtils.isBlank(loginInfo.getPassword()) && 1 == loginInfo.getType() && !smsService.checkVcode((byte)1, loginInfo.getLoginName(), loginInfo.getCode())) {
			return ResultUtil.genFailedResult("验证码错误或已过期");
		}
		
		// userAuth is null when no credential row exists for this type and identifier; later steps
		// branch on that.
		UserAuth userAuth = userAuthMapper.selectByUserAuth(loginInfo.getType(), loginInfo.getLoginName());
		// A third-party login with no bound account is not an error: it returns success with meta
		// code 512 and no user.
		if (1 != loginInfo.getType() && null == userAuth) {
			LoginMeta meta = new LoginMeta();
			meta.setCode(512);
			return ResultUtil.genSuccessResult(meta);
		}
		// Password login path. The password is hashed with hgmd5 and compared to the stored
		// credential, or stored as the new credential when resetPwd is true.
		if (1 == loginInfo.getType() && StringUtils.isNotBlank(loginInfo.getLoginName()) && StringUtils.isNotBlank(loginInfo.getPassword()) ) {
			String encodePwd = MD5Util.hgmd5(loginInfo.getPassword());
			if(null != loginInfo.getResetPwd() && loginInfo.getResetPwd()){
				// A reset needs its own valid SMS code, even when the password was supplied.
				if (!flag && (StringUtils.isBlank(loginInfo.getCode()) || !smsService.checkVcode((byte)1, loginInfo.getLoginName(), loginInfo.getCode()))) {
					return ResultUtil.genFailedResult("验证码错误或已过期");
				}
				if(null == userAuth){
					return ResultUtil.genFailedResult("账号不存在");
                }else{
                    userAuth.setCredential(encodePwd);
					userAuthMapper.updateByPrimaryKeySelective(userAuth);
                }
			}else{
				if (null == userAuth || !encodePwd.equals(userAuth.getCredential())) {
					return ResultUtil.genFailedResult("账号密码不匹配");
                }

			}

		}
		User user = null;
		UserInfoDTO dto = null;
		boolean isFirstLogin = false;
		// Existing account: refresh it. Otherwise a phone code login with no account falls through
		// and registers, e.g. type 1, blank password, valid code, no auth row leads to
		// addDefaultUser with isFirstLogin true.
		if (null != userAuth) {
			user = userMapper.selectByPrimaryKey(userAuth.getUserId());
			// A user with no stored equipment has never logged in from a device, so this counts as
			// a first login.
			isFirstLogin = StringUtils.isBlank(user.getEquipment());
			if (3 == loginInfo.getType()) {
				// For WeChat, the per-user Redis key limits profile syncs. While the key exists,
				// nickname and avatar are left alone. It expires after the configured
				// weixin_syn_limit.
				String weixinSysLimitKey=RedisConfig.WEIXIN_SYS_LIMIT+user.getId();
				CharSequence weixinSysLimit=(CharSequence) redisStringAdapter.get(RedisKeyGenerator.build(weixinSysLimitKey));
				if(StringUtils.isBlank(weixinSysLimit)){
					user.setNickname(loginInfo.getNickname());
					user.setHeadImg(loginInfo.getHeadImg());
					int limit=sysConfigRedis.getInt("SYSTEM", "weixin_syn_limit");
					// Replies already posted show the old name and avatar, so they are updated
					// together with the profile.
					newsReplyService.triggerUpdateInfo(user.getId(), user.getNickname(), user.getHeadImg());
					redisStringAdapter.set(RedisKeyGenerator.build(weixinSysLimitKey),user.getId().toString(), limit);//交给自动过期
				}
				
			}
			if (StringUtils.isNotBlank(loginInfo.getEquipment())) {
				user.setEquipment(loginInfo.getEquipment());
			}
			// A fresh token is issued on each login, together with a new expiry time.
			user.setToken(userService.getToken());
			user.setExpiretime(userService.getExpireTime());
			user.setRefreshtoken(user.getRefreshtoken());
			user.setLastLoginTime(new Date());
			userMapper.updateByPrimaryKeySelective(user);
			inviteRelationService.updateUserAwakenState(user.getId());
			dto = userService.getUserToDTO(user);
		} else {
			isFirstLogin = true;
			DefaultUserWarper warper = addDefaultUser(loginInfo, platform, chnl);
			user = warper.user;
            dto = warper.dto;
		}
		LoginMeta meta = new LoginMeta(dto, isFirstLogin);
		
		// The red-packet check runs only on first login, for both new and returning users with no
		// equipment yet.
		if(isFirstLogin){
			pushRedPackageMsg(user.getId(), meta);
		}
		
		if(3 == loginInfo.getType()) {
			noviceTaskRecordService.updateUserNoviceTask(user.getId(), TaskTypeEnum.BIND_WEIXIN.getType());
		}

		// The cache is written after every successful login or registration, so it holds the DTO
		// from the latest call.
		redisHashMapAdapter.put(RedisKeyGenerator.build(RedisConfig.USER_INFO), user.getId().toString(), JSON.toJSONString(dto));
		return ResultUtil.genSuccessResult(meta);
	}

    /**
     * Looks up the user's inviter with relation type 1. If there is one, it sets the invite flag
     * on meta, publishes an rp_effective message with the user id, and marks the registration
     * source effective.
     */
    private void pushRedPackageMsg(Long userId, LoginMeta meta) {
        Long masterUserId = regSourceMapper.getInviteUserId(userId, (byte)1);
		logger.debug("用户[{}]首次登陆，他的师傅是[{}]", userId, masterUserId);
		if(masterUserId != null){
			meta.setRedPacketInvite(true);
			aliMqService.send(aliMqService.createMessage("rp_effective", userId));
			regSourceMapper.effective(userId);
		}
	}

	/**
	 * Copies data from the silent-registration id in loginInfo to the new user. Tags and
	 * recommendations are copied from the last day only; kinds and MPs are copied in full. A
	 * missing or zero id is logged as an error but does not stop the copying.
	 */
	private void copyUserInfo(LoginInfo loginInfo, User user) {
		Date copyStartDate = DateUtils.addField(new Date(),Calendar.DATE, -1);
		if(loginInfo.getId()==null||loginInfo.getId().longValue()==0) {
			logger.error(LogMarker.BIZ, "用户注册，但是没有提供静默注册ID，loginInfo:[{}],user:[{}]",loginInfo,user);
		}
		userTagService.copyTags(loginInfo.getId(), user.getId(), copyStartDate);
		newsRecommendedService.copyRecommendeds(loginInfo.getId(), user.getId(), copyStartDate);
		userKindService.copyKinds(loginInfo.getId(), user.getId());
		mpUserService.copyMPs(loginInfo.getId(), user.getId());
	}
	
	//判断是否已经绑定
    private boolean isRepeatBind(User user, LoginInfo loginInfo) {
        return null != user && (3 == loginInfo.getType() && StringUtils.isNotEmpty(user.getWeixin()) ||
        		2 == loginInfo.getType() && StringUtils.isNotEmpty(user.getQq()) || 
        		4 == loginInfo.getType() && StringUtils.isNotEmpty(user.getWeibo())
                );
    }
    
    
	@Override
	public Json<LoginMeta> registerAndBindingPhone(LoginInfo loginInfo, int platform, String chnl) {
		if (!bandingAndRegisterCheckParam(loginInfo)) {
			return ResultUtil.genFailedResult(503, "参数错误", "");
		}
		
        // The user is found by phone number, so user is the account that already owns this phone,
        // if any.
        Map<String, Object> params = Maps.newHashMap();
		params.put("phone", loginInfo.getPhone());
		User user = userMapper.findSelective(params);
		if (isRepeatBind(user, loginInfo)) {
			return ResultUtil.genFailedResult(1003, "手机号已被绑定，请更换其他手机号绑定");
		}
		// The SMS code (purpose byte 2) is checked when the phone already belongs to a user or
		// when a code is supplied. A new phone sent with no code goes on unchecked.
		if ((null != user || StringUtils.isNotBlank(loginInfo.getCode())) && !smsService.checkVcode((byte)2, loginInfo.getPhone(), loginInfo.getCode())) {
			return ResultUtil.genFailedResult("验证码错误或已过期");
		}
		//判断手机号是否已经注册过
		if(null != user  && loginInfo.getType() == 1){
			UserAuth auth = userAuthMapper.selectByUserId(loginInfo.getType(), user.getId());
			if(null != auth && StringUtils.isNotBlank(auth.getCredential())){
				return ResultUtil.genFailedResult(1003, "手机号已注册，请直接登录");
			}
		}

        boolean isFirstLogin = false;
		// meta is created first so that pushRedPackageMsg can set its invite flag before the user
		// and first-login fields are filled in.
		LoginMeta meta = new LoginMeta();
        UserInfoDTO dto = null;
        if (null != user) {
            if (StringUtils.isBlank(user.getEquipment())) {
                isFirstLogin = true;
            }
            
            // The incoming identifier is written onto the matching field of the phone-owning user,
            // binding the new login method to that account.
            syncThirdPartyInfo(user, loginInfo);
            
            user.setToken(userService.getToken());
            user.setExpiretime(userService.getExpireTime());
            user.setRefreshtoken(user.getRefreshtoken());
            user.setLastLoginTime(new Date());

            userMapper.updateByPrimaryKeySelective(user);
            // A new auth row links this login type and identifier to the existing user.
            addUserAuth(loginInfo, user.getId());

            inviteRelationService.updateUserAwakenState(user.getId());
            dto = userService.getUserToDTO(user);
        } else {
            isFirstLogin = true;
            DefaultUserWarper warper = addDefaultUser(loginInfo, platform, chnl);
            user = warper.user;
            dto = warper.dto;
            // For new registrations, the red-packet flow runs only when the channel is pullnew.
            if("pullnew".equals(chnl)){
            	pushRedPackageMsg(user.getId(), meta);
            }
        }
        redisHashMapAdapter.put(RedisKeyGenerator.build(RedisConfig.USER_INFO), user.getId().toString(), JSON.toJSONString(dto));
		meta.setUser(dto);
		meta.setFirstLogin(isFirstLogin);
        return ResultUtil.genSuccessResult(meta);
	}

	/**
	 * Creates the user with source byte 1 and builds its DTO. It then copies silent-user data,
	 * grants the register reward, records any invite code, and marks the WeChat novice task for
	 * type 3. The returned wrapper carries both the entity and the DTO.
	 */
	private DefaultUserWarper addDefaultUser(LoginInfo loginInfo, int platform, String chnl) {
		User user = userService.addUser(loginInfo, platform, chnl, (byte)1);
		UserInfoDTO dto = userService.getUserToDTO(user);
		// The DTO's creation time is set to the current time here.
		dto.setCreateTime(new Date());
		// 从静默用户注册中复制相关信息到显性用户中
		copyUserInfo(loginInfo, user);
		//注册奖励
		userService.registerReward(user.getId());
		
		if (null != loginInfo.getInviteCode()) {
			inviteRelationService.addInviteRelation(user.getId(), loginInfo.getInviteCode());
		}
		if(3 == loginInfo.getType()){
			noviceTaskRecordService.updateUserNoviceTask(user.getId(), TaskTypeEnum.BIND_WEIXIN.getType());
		}
		return new DefaultUserWarper(user, dto);
	}
	
    /**
     * Pairs the new User entity with its DTO so addDefaultUser can return both.
     */
    private class DefaultUserWarper {
    	User user;
    	UserInfoDTO dto;
    	DefaultUserWarper(User user, UserInfoDTO dto){
    		this.user = user;
    		this.dto = dto;
    	}
    }
	
	/**
	 * When the phone equals the login name, the phone is stored as the identifier with the hashed
	 * password as the credential. When they differ, the login name is stored as the identifier
	 * with no credential.
	 */
	private void addUserAuth(LoginInfo loginInfo, Long userId) {
		UserAuth auth;
		auth = new UserAuth();
		auth.setUserId(userId);
		auth.setType(loginInfo.getType());

		//设置auth密码
		if (StringUtils.equals(loginInfo.getPhone(), loginInfo.getLoginName())) {
			auth.setIdentifier(loginInfo.getPhone());
			auth.setCredential(MD5Util.hgmd5(loginInfo.getPassword()));
			userAuthMapper.insertSelective(auth);
		}
		if(StringUtils.notEquals(loginInfo.getPhone(), loginInfo.getLoginName())){
			auth.setIdentifier(loginInfo.getLoginName());
			userAuthMapper.insertSelective(auth);
		} 
	
	}
	
	/**
	 * Accepts types 1 to 4 only and requires a non-blank login name. Phone logins need a password
	 * or a code. WeChat logins need an avatar or a nickname.
	 */
	private boolean checkParam(LoginInfo loginInfo) {
		// 类型
		if (1 != loginInfo.getType() && 3 != loginInfo.getType() && 2 != loginInfo.getType() && 4 != loginInfo.getType()) {
			return false;
		}
		// 登录名
		if (StringUtils.isBlank(loginInfo.getLoginName())) {
			return false;
		}
		// 密码 验证码
		if (1 == loginInfo.getType() && StringUtils.isEmpty(loginInfo.getPassword()) && StringUtils.isEmpty(loginInfo.getCode())) {
			return false;
		}
		// 微信类型
		// headImg nickname
		if (3 == loginInfo.getType() && (StringUtils.isEmpty(loginInfo.getHeadImg()) && StringUtils.isEmpty(loginInfo.getNickname()))) {
			return false;
		}

		return true;
	}
	
	/**
	 * Accepts types 1 to 4. The request is rejected only when login name, phone, code and password
	 * are all blank. The WeChat rule is the same as in checkParam.
	 */
	private boolean bandingAndRegisterCheckParam(LoginInfo loginInfo) {
		// 类型
		if (3 != loginInfo.getType() && 2 != loginInfo.getType() && 1 != loginInfo.getType() && 4 != loginInfo.getType()) {
			return false;
		}

		// 登录名,手机号,验证码,密码
		if (StringUtils.isBlank(loginInfo.getLoginName()) && StringUtils.isBlank(loginInfo.getPhone())
				&& StringUtils.isBlank(loginInfo.getCode()) && StringUtils.isBlank(loginInfo.getPassword())) {
			return false;
		}
		// 微信类型
		// headImg nickname
		if (3 == loginInfo.getType() && (StringUtils.isEmpty(loginInfo.getHeadImg()) && StringUtils.isEmpty(loginInfo.getNickname()))) {
			return false;
		}

		return true;
	}
	
	//同步三方信息到userinfo模型
	private void syncThirdPartyInfo(User user, LoginInfo loginInfo) {
		// The login name goes into the field for its type. WeChat also overwrites the avatar and
		// nickname.
		if (1 == loginInfo.getType()) {
			user.setPhone(loginInfo.getLoginName());
		} else if (2 == loginInfo.getType()) {
			user.setQq(loginInfo.getLoginName());
		} else if (4 == loginInfo.getType()) {
			user.setWeibo(loginInfo.getLoginName());
		} else if (3 == loginInfo.getType()) {
			user.setWeixin(loginInfo.getLoginName());
			user.setHeadImg(loginInfo.getHeadImg());
			user.setNickname(loginInfo.getNickname());
		}
	}

}
