/*
 * Manages app users: it registers device-based visitor accounts and SMS-verified phone accounts,
 * binds third-party login identities to existing users, issues and refreshes tokens, and checks
 * the limits on sending SMS. User rows are read and written through the mappers, then turned into
 * a UserInfoDTO by getUserToDTO and stored as JSON in a Redis hash keyed by user id.
 * getUserFromRedisDB reads that hash first and refills it from the database on a miss.
 * refreshToken, register, binding and updateUserInfo rewrite the cached entry after changing the
 * user, so later cache reads see the new state. New accounts go through addUser first, and then
 * default tags, news kinds and mp records are created for the new id.
 */
package com.zennerix.newidea.wanzhuan.security.service.impl;

import cn.freesoft.utils.FsConvUtils;

import com.alibaba.fastjson.JSON;
import com.zennerix.newidea.common.util.ResultUtil;
import com.zennerix.newidea.component.log.LogMarker;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import com.zennerix.newidea.component.redis.impl.RedisKeyGenerator;
import com.zennerix.newidea.component.service.BaseService;
import com.zennerix.newidea.component.tools.MD5Util;
import com.zennerix.newidea.component.tools.StringUtils;
import com.zennerix.newidea.component.tools.Validater;
import com.zennerix.newidea.component.vo.Message;
import com.zennerix.newidea.wanzhuan.activity.enums.TaskTypeEnum;
import com.zennerix.newidea.wanzhuan.activity.service.InviteRelationService;
import com.zennerix.newidea.wanzhuan.activity.service.NoviceTaskRecordService;
import com.zennerix.newidea.wanzhuan.base.constant.AppConst;
import com.zennerix.newidea.wanzhuan.base.constant.RedisConfig;
import com.zennerix.newidea.wanzhuan.base.enums.LevelEunm;
import com.zennerix.newidea.wanzhuan.base.service.AppVersionService;
import com.zennerix.newidea.wanzhuan.base.service.SmsService;
import com.zennerix.newidea.wanzhuan.base.service.SysConfigRedis;
import com.zennerix.newidea.wanzhuan.base.vo.Json;
import com.zennerix.newidea.wanzhuan.base.vo.SmsJson;
import com.zennerix.newidea.wanzhuan.news.service.InitTagService;
import com.zennerix.newidea.wanzhuan.news.service.NewsKindService;
import com.zennerix.newidea.wanzhuan.news.service.NewsRecommendedService;
import com.zennerix.newidea.wanzhuan.news.service.TtmpService;
import com.zennerix.newidea.wanzhuan.points.service.PayFlowService;
import com.zennerix.newidea.wanzhuan.points.service.UserAmountService;
import com.zennerix.newidea.wanzhuan.points.vo.PayFlow;
import com.zennerix.newidea.wanzhuan.security.domain.AdminUserMapper;
import com.zennerix.newidea.wanzhuan.security.domain.ChannelMapper;
import com.zennerix.newidea.wanzhuan.security.domain.RegSourceMapper;
import com.zennerix.newidea.wanzhuan.security.domain.UserAuthMapper;
import com.zennerix.newidea.wanzhuan.security.domain.UserMapper;
import com.zennerix.newidea.wanzhuan.security.model.AdminUser;
import com.zennerix.newidea.wanzhuan.security.model.LoginInfo;
import com.zennerix.newidea.wanzhuan.security.model.LoginMeta;
import com.zennerix.newidea.wanzhuan.security.model.User;
import com.zennerix.newidea.wanzhuan.security.model.UserInfoDTO;
import com.zennerix.newidea.wanzhuan.security.service.UserAuthService;
import com.zennerix.newidea.wanzhuan.security.service.UserService;
import com.zennerix.newidea.wanzhuan.security.vo.Channel;
import com.zennerix.newidea.wanzhuan.security.vo.RegSourceCounter;
import com.zennerix.newidea.wanzhuan.security.vo.UserAuth;
import com.google.common.collect.Maps;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 用户管理
 */
@Service("userService")
public class UserServiceImpl extends BaseService implements UserService {
	private static final Logger log = LoggerFactory.getLogger(UserServiceImpl.class);
	@Resource private SmsService smsService;
	@Resource private AdminUserMapper adminUserMapper;
	@Resource private InviteRelationService inviteRelationService;
	@Resource private UserAuthService userAuthService;
	@Resource private NoviceTaskRecordService noviceTaskRecordService;
	@Resource private PayFlowService payFlowService;
	@Resource private InitTagService initTagService;

	@Resource private NewsKindService newsKindService;
	@Resource private UserAmountService userAmountService;

	@Resource private ChannelMapper channelMapper;
	@Resource private UserMapper userMapper;
	@Resource private UserAuthMapper userAuthMapper;
	@Resource private SysConfigRedis sysConfigRedis;

	@Resource private TtmpService ttmpService;
	@Resource private NewsRecommendedService newsRecommendedService;
	/**
	 * The string adapter holds the per-phone SMS interval keys, while the hash adapter holds the
	 * user-info hash and the BUSINESS and SYSTEM config hashes.
	 */
	@Resource private RedisStringAdapter redisStringAdapter;
	@Resource private RedisHashMapAdapter redisHashMapAdapter;
	@Resource private RegSourceMapper regSourceMapper;
	@Resource private AppVersionService appVersionService;


	/**
	 * Reads through the cache. An unknown id returns null from both steps and caches nothing, so
	 * each lookup of such an id reaches the database again.
	 */
	public UserInfoDTO getUserFromRedisDB(long userId) {
		UserInfoDTO dto = getUserRedis(userId);
		if(null == dto){
			dto = loadUserToRedis(userId);
		}
		return dto;
	}


	/**
	 * The hash field is the user id in decimal text. Blank or unparseable JSON yields null, which
	 * getUserFromRedisDB treats as a miss, so the entry is reloaded and overwritten.
	 */
	public UserInfoDTO getUserRedis(long userId) {
		String userJson = (String) redisHashMapAdapter.get(RedisKeyGenerator.build(RedisConfig.USER_INFO), userId + "");
		if (StringUtils.isNotBlank(userJson)) {
			try {
				return JSON.parseObject(userJson, UserInfoDTO.class);
			} catch (Exception e) {
				log.error("redis user parseObject error", e);
			}
		}
		return null;
	}

	public User getPhone(Long userId) {
		return userMapper.getPhone(userId);
	}

	public User selectByPrimaryKey(Long userId) {
		return userMapper.selectByPrimaryKey(userId);
	}

	public Message upUserLevel(Long userId) {
		return Message.build(userMapper.upUserLevel(userId));
	}

	public int getUserLevel(Long userId) {
		return userMapper.getUserLevel(userId);
	}

	public List<User> listSubsidyUser() {
		return userMapper.listSubsidyUser();
	}


	/**
	 * Only stores a cache entry when the row exists, using the same DTO shape that every other
	 * cache write in this class produces.
	 */
	private UserInfoDTO loadUserToRedis(Long userId) {
		User user = userMapper.selectByPrimaryKey(userId);
		if (user != null) {
			UserInfoDTO dto = getUserToDTO(user);
			redisHashMapAdapter.put(RedisKeyGenerator.build(RedisConfig.USER_INFO), userId + "", JSON.toJSONString(dto));
			return dto;
		}
		return null;
	}


	/**
	 * User转UserInfoDTO
	 *
	 * @param user
	 * @return
	 */
	@Override
	public UserInfoDTO getUserToDTO(User user) {
		UserInfoDTO dto = new UserInfoDTO();
		dto.setId(user.getId());
		dto.setAge(user.getAge());
		dto.setSex(user.getSex());
		dto.setRefreshToken(user.getRefreshtoken());
		dto.setToken(user.getToken());
		dto.setExpireTime(user.getExpiretime());
		dto.setHeadImg(user.getHeadImg());
		dto.setIsNew(user.getIsNew());
		dto.setLevel(user.getLevel());
		dto.setPhone(user.getPhone());
		// A blank nickname falls back to the phone number masked by hideMobile, so the DTO always
		// has a display name derived from the user.
		if (StringUtils.isBlank(user.getNickname())) {
			dto.setNickame(StringUtils.hideMobile(user.getPhone()));
		} else {
			dto.setNickame(user.getNickname());
		}
		// A blank avatar is replaced by a value read from the BUSINESS config hash under a fixed
		// field. This replaces the value set a few lines earlier, and the result is null if that
		// field is unset.
		if (StringUtils.isBlank(user.getHeadImg())) {
			dto.setHeadImg((String) redisHashMapAdapter.get(RedisKeyGenerator.build("BUSINESS"), "morentouxiang"));
		} else {
			dto.setHeadImg(user.getHeadImg());
		}
		dto.setQq(user.getQq());
		dto.setWeibo(user.getWeibo());
		dto.setWeixin(user.getWeixin());
		dto.setState(user.getState());
		dto.setCreateTime(user.getCreateTime());
		return dto;
	}



	/**
	 * 生成token
	 *
	 * @return
	 */
	@Override
	public String getToken() {
		// Mixes the current millis, a fixed app-key string and a SecureRandom long before hashing.
		// addUser calls this twice in a row, and the random part keeps the token and the refresh
		// token distinct even within one millisecond.
		Long currentTime = System.currentTimeMillis();
		SecureRandom random = new SecureRandom();
		String appkey = "toutiao";
		return MD5Util.hgmd5(currentTime + appkey + random.nextLong());
	}

	/**
	 * 过期时间 30天
	 *
	 * @return
	 */
	@Override
	public Long getExpireTime() {
		// Adds 30 calendar days to now in the default time zone and returns epoch millis. For
		// example, a call at day D returns D+30 at the same time of day.
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, Integer.valueOf(30));
		return calendar.getTime().getTime();
	}



	/**
	 * The refresh token only matches a row together with its user id, and any mismatch gives code
	 * 511. A new access token and a new 30-day expiry are issued, but the refresh token itself is
	 * kept, so it can be used again.
	 */
	public Json<UserInfoDTO> refreshToken(Long userId, String refreshToken) {
		User user = this.userMapper.getUserByRefreshToken(userId, refreshToken);
		if (null == user) {
			return ResultUtil.genFailedResult(511, "登录失效");
		}
		user.setExpiretime(getExpireTime());
		user.setToken(this.getToken());
		userMapper.updateByPrimaryKeySelective(user);
		UserInfoDTO dto = getUserToDTO(user);
		redisHashMapAdapter.put(RedisKeyGenerator.build(RedisConfig.USER_INFO), userId + "", JSON.toJSONString(dto));
		
		return ResultUtil.genSuccessResult(dto);
	}
	


	@Override
	public SmsJson sendLoginSms(String loginName, String type) {
		Json result = check(loginName, type);
		// Any non-zero code from check means a validation failed. That result is returned as it is
		// and no SMS is sent.
		if (0 != FsConvUtils.i(Integer.valueOf(result.getCode())).intValue()) {
			return SmsJson.build(result);
		}
		smsService.sendSms(loginName, type);
		// Success is built through genFailedResult with code 0, so the client receives code 0 with
		// the message and a countdown value of 60.
		result = ResultUtil.genFailedResult(0, "发送成功");
		return SmsJson.build(result).setCountDown(60);
	}


	/**
	 * 按设备号注册游客账号
	 *
	 * @param loginInfo
	 * @return
	 */
	public Json<LoginMeta> register(LoginInfo loginInfo, Integer platform, String chnl,String firstOpenType) {
		// The device id is the only required input; a blank one is rejected with 1107 before any
		// lookup.
		if (StringUtils.isEmpty(loginInfo.getEquipment())) {
			return ResultUtil.genFailedResult(1107, "参数为空");
		}
		// 该设备已有账号则直接使用
		User user = null;
		if (StringUtils.isNotEmpty(loginInfo.getEquipment())) {
			user = userMapper.findByEquipment(loginInfo.getEquipment());
		}
		// Defaults are created only for a newly inserted account. An existing account on the same
		// device is reused without changes.
		if (null == user) {
			// 注册账号
			user = addUser(loginInfo, platform, chnl,(byte) 0);

			initTagService.createInitTags(user.getId());
			newsKindService.createUserDefaultKinds(user.getId());
			ttmpService.createDefaultMp(user.getId());
		}

		//如果是新安装首次打开，那么删除新闻推荐记录
		if("1".equals(firstOpenType)){
			newsRecommendedService.deleteByUserId(user.getId());
		}

		UserInfoDTO dto = getUserToDTO(user);
		redisHashMapAdapter.put(RedisKeyGenerator.build(RedisConfig.USER_INFO), user.getId() + "", JSON.toJSONString(dto));

		return ResultUtil.genSuccessResult(new LoginMeta(dto));
	}

	/**
	 * Only phone registration (type 1) with a login name and a verification code is accepted;
	 * every other type returns 1107.
	 */
	public Json<User> doH5Register(LoginInfo loginInfo, Integer platform, String chnl) {
		if (StringUtils.isBlank(loginInfo.getLoginName())
				|| !(1 == loginInfo.getType())
				|| StringUtils.isBlank(loginInfo.getCode())
				) {
			return ResultUtil.genFailedResult(1107, "缺少参数");
		}

		// 校验验证码
		if (!smsService.checkVcode((byte) 3, loginInfo.getLoginName(), loginInfo.getCode())) {
			logger.debug("checkVcode failed,loginInfo[{}]", loginInfo);
			return ResultUtil.genFailedResult("验证码错误或已过期");
		}
		// 手机号已注册则不能重复注册
		User user = userMapper.findByPhone(loginInfo.getLoginName());
	
		// The phone number must not belong to any user yet, otherwise the result is 1003.
		if (null != user) {
			return ResultUtil.genFailedResult(1003, "手机号已注册");
		} else {
			// 注册账号
			user = addUser(loginInfo, platform, chnl,(byte) 1);
		}
		// Relies on insertSelective having filled the generated id into the user object; a
		// non-positive id is reported as code 400.
		if (user.getId() <= 0) {
			return ResultUtil.genFailedResult(400, "注册失败");
		} else {
			// The invite code is treated as the inviter's user id. The relation is recorded only
			// when that user exists, while addUser has already stored the registration-source row
			// for any non-null code.
			if (null != loginInfo.getInviteCode()) {
				UserInfoDTO dto = getUserFromRedisDB(loginInfo.getInviteCode());
				if (null != dto) {
					// 记录用户邀请关系
					inviteRelationService.addInviteRelation(user.getId(), loginInfo.getInviteCode());
				}
			}
			initTagService.createInitTags(user.getId());
			newsKindService.createUserDefaultKinds(user.getId());
			ttmpService.createDefaultMp(user.getId());
			// Unlike register, this path writes no cache entry, so the first getUserFromRedisDB
			// call fills it.
			registerReward(user.getId());
		}

		return ResultUtil.genSuccessResult(user);
	}


	/**
	 * 添加新用户
	 *
	 * @param loginInfo
	 * @return
	 */
	@Override
	public User addUser(LoginInfo loginInfo, Integer platform, String chnl,Byte userType) {
		// 添加
		Date date = new Date();
		User user = new User();
		user.setToken(this.getToken());
		user.setRefreshtoken(getToken());
		// A null platform is stored as "0".
		user.setRegisterClient(null == platform ? "0" : String.valueOf(platform));
		user.setAge(0);
		user.setSex((byte) 0);
		// The phone from loginInfo is set first. For type 1, setLoginName then replaces it with
		// the login name.
		user.setPhone(loginInfo.getPhone());
		user.setEquipment(loginInfo.getEquipment());
		user.setRegisteredAddress(loginInfo.getRegisteredaddress());
		user.setPhoneModel(loginInfo.getPhonemodel());
		user.setState(userType); // 游客只有生成标识，不进行登录操作
		user.setLevel(LevelEunm.INITIAL_USER.getType());
		user.setIsNew((byte) 0);
		user.setExpiretime(getExpireTime());
		user.setLastLoginTime(date);
		// Only userType 0 counts as a visitor, and doH5Register passes 1. Any non-zero value takes
		// the full account path.
		boolean notVisitor = 0 != userType;
		if (notVisitor) {
			// Login types outside 1 to 4 throw here, before the insert, so no user row is written
			// in that case.
			setLoginName(user, loginInfo);
		}
		user.setChannelId(getChnnelId(chnl));
		// Everything after this line reads user.getId(), so the insert must set the generated key
		// on the object.
		userMapper.insertSelective(user);
		if (notVisitor) {
			// 添加第三方登录映射
			List<UserAuth> auths = new ArrayList<UserAuth>();
			// The primary identity is the login type plus the login name. A non-blank password is
			// stored as an hgmd5 hash, and a blank one leaves the credential unset.
			UserAuth auth = new UserAuth();
			auth.setUserId(user.getId());
			auth.setType(loginInfo.getType());
			auth.setIdentifier(loginInfo.getLoginName());
			if (StringUtils.isNotBlank(loginInfo.getPassword())) {
				auth.setCredential(MD5Util.hgmd5(loginInfo.getPassword()));
			}
			auths.add(auth);
			// 增加手机号登录标识
			if (1 != loginInfo.getType()) {
				UserAuth phoneAuth = new UserAuth();
				phoneAuth.setUserId(user.getId());
				phoneAuth.setType((byte) 1);
				phoneAuth.setIdentifier(loginInfo.getPhone());
				if (StringUtils.isNotBlank(loginInfo.getPassword())) {
					phoneAuth.setCredential(MD5Util.hgmd5(loginInfo.getPassword()));
				}
				auths.add(phoneAuth);
			}

			// 设置登录标识
			userAuthMapper.batchAdd(auths);

			// 新手任务
			noviceTaskRecordService.batchAdd(user.getId());
			userAmountService.createAccount(user.getId());

			//保存注册来源信息
			saveRegSourceInfo(loginInfo, user, chnl);

		}
		return user;
	}

	/**
	 * 保存注册渠道等来源信息（仅限有邀请人的注册）
	 */
	private void saveRegSourceInfo(LoginInfo loginInfo,User user,String chnl) {
		// Only invited registrations are recorded; without an invite code, nothing is stored and
		// no red packet is granted.
		if(null == loginInfo.getInviteCode()){
			return;
		}
		// The "pullnew" channel forces stored channel 1 and qualifies for the red packet whatever
		// regChannel says. For example, chnl "pullnew" with regChannel 2 stores channel 1 and
		// pays.
		boolean isAndriodPullNew = "pullnew".equals(chnl);  //是否为安卓新用户活动注册
		logger.debug(LogMarker.BIZ, "用户邀请记录,loginInfo:[{}],user:[{}],chnl:[{}]",loginInfo,user,chnl);

		RegSourceCounter counter = new RegSourceCounter();
		// The id comes from BaseService's sequence rather than from a database key, and it is set
		// before insert.
		counter.setId(nextSequence());
		counter.setRegTime(new Date());
		counter.setUserId(user.getId());

		if(isAndriodPullNew){
			counter.setChannel((byte) 1);
		}else{
			counter.setChannel(loginInfo.getRegChannel());
		}
		counter.setInviteUserId(loginInfo.getInviteCode());
		regSourceMapper.insert(counter);

		// The switch is read from the BUSINESS config on each registration. Any value other than 1
		// skips the reward and only logs the user id.
		int isOpen = sysConfigRedis.getInt("BUSINESS","red_packet_switch");
		if(isOpen == 1){
			// && binds tighter than ||, so this reads as pullnew OR (regChannel non-null AND equal
			// to 1). The null check stops a null Byte from being unboxed.
			if(isAndriodPullNew || null != loginInfo.getRegChannel() && 1 == loginInfo.getRegChannel()){
				//Android新用户活动，注册资金流水
				PayFlow payFlow = PayFlow.initPayFlow(user.getId(),TaskTypeEnum.RED_PACKAGE.getType(),(byte) 20,user.getId().toString());
				payFlowService.modifyAccountFlowAndStatByCoin(payFlow,sysConfigRedis.getBigDecimal("BUSINESS","red_packet_reward"));
			}
		}else{
			logger.info("红包活动已过期，注册用户ID为[{}]",user.getId());
		}
	}

	/**
	 * Falls back to channel id 1 when chnl is blank or no channel with that code is in the active
	 * state.
	 */
	private Long getChnnelId(String chnl) {
		Long chnnelId = 1L;
		if (StringUtils.isNotBlank(chnl)) {
			Map<String, Object> params = Maps.newHashMap();
			params.put("code", chnl);
			params.put("state", AppConst.STATE_USE);  // 状态有效

			Channel channel = channelMapper.findSelective(params);
			if (null != channel) {
				chnnelId = channel.getId();
			}
		}
		return chnnelId;
	}

	/**
	 * Writes the login name into the column for its type: 1 phone, 2 QQ, 3 WeChat (also copying
	 * avatar and nickname), 4 Weibo. Any other type throws RuntimeException, and both addUser and
	 * binding rely on that.
	 */
	private void setLoginName(User user, LoginInfo loginInfo) {
		if (1 == loginInfo.getType()) { // 手机号登录
			user.setPhone(loginInfo.getLoginName());
		}
		else if (2 == loginInfo.getType()) { // QQ号登录
			user.setQq(loginInfo.getLoginName());
		}
		else if (4 == loginInfo.getType()) { // 微博登录
			user.setWeibo(loginInfo.getLoginName());
		}
		else if (3 == loginInfo.getType()) { // 微信登录
			user.setWeixin(loginInfo.getLoginName());
			user.setHeadImg(loginInfo.getHeadImg());
			user.setNickname(loginInfo.getNickname());
		} else {
			throw new RuntimeException("参数错误");
		}
	}

	/**
	 * 使用户token立即过期
	 *
	 * @param uid
	 */
	public void updateUserTokenExpireTime(Long uid) {
		// The object carries only id and expiry, so the selective update changes nothing else.
		// Setting the expiry to the current millis makes the token count as expired from now on.
		User user = new User();
		user.setId(uid);
		user.setExpiretime(System.currentTimeMillis());
		userMapper.updateByPrimaryKeySelective(user);
	}



	/**
	 * 更新用户密码
	 *
	 * @param sysUser
	 * @return
	 */
	@Override
	public Boolean editUserPassWord(AdminUser sysUser) {
		return adminUserMapper.editUserPassWord(sysUser);
	}



	/***
	 * 发送短信前的校验
	 */
	private Json check(String phone, String type) {
		// The checks run in order and the first failure wins: blank input 1107, bad phone format
		// 503, daily limit 1005, interval 1005. Both limit failures share code 1005 and differ
		// only by message.
		if (StringUtils.isBlank(phone) || StringUtils.isBlank(type)) {
			return ResultUtil.genFailedResult(1107, "参数不能为空");
		}
		if (!Validater.checkPhone(phone)) {
			return ResultUtil.genFailedResult(503, "手机号码格式有误");
		}
		if (checkSmsSendLimit(phone, type)) {
			return ResultUtil.genFailedResult(1005, "该手机短信当天发送到达上限");
		}
		if (checkSmsSendInterval(phone, type)) {
			return ResultUtil.genFailedResult(1005, "获取短信验证码过于频繁，请稍后再试");
		}
		return ResultUtil.genSuccessResult();
	}

	//手机短信发送上限控制
	private boolean checkSmsSendLimit(String phone, String smsType) {
		// The limit comes from the SYSTEM config hash. For example, with a limit of 5 and 5
		// messages already sent today, sendCount >= limit blocks the sixth.
		Integer sendLimitCount = (Integer) redisHashMapAdapter.get(RedisKeyGenerator.build("SYSTEM"),"sms_count_limit");
		int sendCount = smsService.getDaySendNum(phone, smsType);

		return sendCount >= sendLimitCount;
	}

	//短信发送间隔控制
	private boolean checkSmsSendInterval(String phone, String smsType) {
		// The key combines the SMS type and the phone number, so the interval applies to each
		// phone and type pair. Any non-blank stored value means the interval has not passed yet.
		String key = "sms_type_interval:" + smsType + ":" + phone;
		String countDown = (String) redisStringAdapter.get(RedisKeyGenerator.build(key));
		return StringUtils.isNotBlank(countDown);
	}

	/**
	 * 绑定账号
	 * @param loginInfo
	 * @param userId
	 * @return
	 */
	public Object binding(LoginInfo loginInfo, Long userId) {
		if (!bindingCheckParam(loginInfo)) {
			return ResultUtil.genFailedResult(1107,"缺少必要参数");
		}
		// Only phone binding needs an SMS code, checked under category 2.
		if(1 == loginInfo.getType() && !smsService.checkVcode((byte) 2, loginInfo.getLoginName(), loginInfo.getCode())){
			return ResultUtil.genFailedResult("验证码错误或已过期");
		}
		// An identity already linked to any account is rejected, with a code per type: phone 1003,
		// WeChat 1018, Weibo 1019, QQ 1020. A type outside that list would keep 503 with an empty
		// message.
		UserAuth auth = userAuthMapper.selectByUserAuth(loginInfo.getType(), loginInfo.getLoginName());
		if (null != auth) {
			String message = "";
			int code = 503;
			if (1 == loginInfo.getType()) {
				message = "手机号已被绑定";
				code=1003;
			} else if (3 == loginInfo.getType()) {
				message = "微信号已被绑定";
				code =1018;
			} else if (4 == loginInfo.getType()) {
				message = "微博已被绑定";
				code =1019;
			} else if (2 == loginInfo.getType()) {
				message = "QQ号已被绑定";
				code =1020;
			}
			return ResultUtil.genFailedResult(code, message);
		}
		// A second check then stops a user who already has that kind of identity from binding
		// another one, using the same codes as above.
		User user = userMapper.selectByPrimaryKey(userId);
		if (1 == loginInfo.getType() && StringUtils.isNotBlank(user.getPhone())) {
			String message = "请勿重复绑定手机号";
			int code = 1003;
			return ResultUtil.genFailedResult(code, message);
		}
		if (3 == loginInfo.getType() && StringUtils.isNotBlank(user.getWeixin())) {
			String message = "请勿重复绑定微信账号";
			int code = 1018;
			return ResultUtil.genFailedResult(code, message);
		}
		if (4 == loginInfo.getType() && StringUtils.isNotBlank(user.getWeibo())) {
			String message = "请勿重复绑定微博账号";
			int code = 1019;
			return ResultUtil.genFailedResult(code, message);
		}
		if (2 == loginInfo.getType() && StringUtils.isNotBlank(user.getQq())) {
			String message = "请勿重复绑定QQ账号";
			int code = 1020;
			return ResultUtil.genFailedResult(code, message);
		}
		setLoginName(user, loginInfo);
		// The full user object is written back, so the column set by setLoginName (and WeChat's
		// avatar and nickname) is stored together with the existing values.
		userMapper.updateByPrimaryKeySelective(user);

		// A bound identity gets a null credential, so it carries no password.
		userAuthService.addUserAuth(loginInfo.getType(), user.getId(), loginInfo.getLoginName(), null);

		// Binding WeChat counts as finishing the BIND_WEIXIN novice task.
		if(3 == loginInfo.getType()){
			noviceTaskRecordService.updateUserNoviceTask(user.getId(), TaskTypeEnum.BIND_WEIXIN.getType());
		}

		UserInfoDTO dto = getUserToDTO(user);
		redisHashMapAdapter.put(RedisKeyGenerator.build(RedisConfig.USER_INFO), user.getId() + "", JSON.toJSONString(dto));

		return ResultUtil.genSuccessResult(dto);
	}

	@Override
	public void registerReward(long userId) {
		//赠送注册奖励
		PayFlow payFlow = PayFlow.initPayFlow(userId, TaskTypeEnum.REGISTER.getType(), (byte) 20, userId + "");
		// The reward amount is read from register_reward in the BUSINESS config each time, so
		// changing the config changes later rewards.
		payFlowService.modifyAccountFlowAndStatByCoin(payFlow, sysConfigRedis.getBigDecimal("BUSINESS", "register_reward"));

	}

	/**
	 * Only the sex field is copied from the request; every other field of the stored row is kept.
	 * The cache is refreshed only when the update changed a row, but success is returned either
	 * way.
	 */
	public Json updateUserInfo(User updateUser,Long userId) {
		User user =userMapper.selectByPrimaryKey(userId);
		user.setSex(updateUser.getSex());
		int i = userMapper.updateByPrimaryKeySelective(user);
		if (i >0){
			UserInfoDTO dto = getUserToDTO(user);
			redisHashMapAdapter.put(RedisKeyGenerator.build(RedisConfig.USER_INFO), userId + "", JSON.toJSONString(dto));
		}
		return ResultUtil.genSuccessMsg();
	}

	/**
	 * A valid binding needs a type of 1 to 4 and a non-blank login name. Phone also needs a code,
	 * and WeChat needs a non-empty avatar or nickname; either one is enough.
	 */
	private boolean bindingCheckParam(LoginInfo loginInfo) {
		if (!(1 == loginInfo.getType()
				|| 3 == loginInfo.getType()
				|| 2 == loginInfo.getType()
				|| 4 == loginInfo.getType())) {
			return false;
		}
		if (StringUtils.isBlank(loginInfo.getLoginName())) {
			return false;
		}
		if(1 == loginInfo.getType() && StringUtils.isEmpty(loginInfo.getCode())){
			return false;
		}
		// 微信绑定时头像和昵称不能同时为空
		if(3 == loginInfo.getType() && (StringUtils.isEmpty(loginInfo.getHeadImg()) && StringUtils.isEmpty(loginInfo.getNickname()))){
			return false;
		}
		return true;
	}

}
