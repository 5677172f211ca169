/*
 * Serves the task page and the share rewards for a user, using a database task list, per-day Redis
 * counters and a per-day Redis hash of completed daily tasks. listMissions merges the mapper's
 * task rows with that hash to mark each daily task done or not, and keeps newbie tasks apart from
 * daily ones. Each share type decrements its own per-user, per-day counter. While the counter
 * stays positive it credits gold through the pay flow service, and on the call where it reads 1 it
 * also records the task in the completion hash through compleDailyTask, which listMissions later
 * reads.
 */
package com.zennerix.newidea.wanzhuan.activity.service.impl;

import com.zennerix.newidea.common.util.ResultUtil;
import com.zennerix.newidea.component.log.LogMarker;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import com.zennerix.newidea.component.tools.DateUtils;
import com.zennerix.newidea.component.tools.SpringContextHolder;
import com.zennerix.newidea.wanzhuan.activity.domain.DailyTaskMapper;
import com.zennerix.newidea.wanzhuan.activity.enums.TaskTypeEnum;
import com.zennerix.newidea.wanzhuan.activity.model.BaskInfoMeta;
import com.zennerix.newidea.wanzhuan.activity.model.DailyTask;
import com.zennerix.newidea.wanzhuan.activity.model.MissionModel;
import com.zennerix.newidea.wanzhuan.activity.model.UserMissionModel;
import com.zennerix.newidea.wanzhuan.activity.service.MissionService;
import com.zennerix.newidea.wanzhuan.base.constant.AppConst;
import com.zennerix.newidea.wanzhuan.base.constant.RedisConfig;
import com.zennerix.newidea.wanzhuan.base.service.SysConfigRedis;
import com.zennerix.newidea.wanzhuan.base.vo.Json;
import com.zennerix.newidea.wanzhuan.points.service.BusinessCalService;
import com.zennerix.newidea.wanzhuan.points.service.PayFlowService;
import com.zennerix.newidea.wanzhuan.points.service.UserAmountService;
import com.zennerix.newidea.wanzhuan.points.vo.PayFlow;
import com.zennerix.newidea.wanzhuan.points.vo.UserAmount;
import com.zennerix.newidea.wanzhuan.security.model.User;
import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * @Description: 任务相关
 */
@Service("missionService")
public class MissionServiceImpl implements MissionService {
	private static final Logger logger = LoggerFactory.getLogger(MissionServiceImpl.class);

	@Resource
	private DailyTaskMapper dailyTaskMapper;

	private PayFlowService payFlowService;

	/**
	 * Resolved from the Spring context on the first call and cached in the field; every gold
	 * credit in this class goes through this getter rather than the field.
	 */
	private PayFlowService getPayFlowService() {
		if (null == payFlowService) {
			payFlowService = SpringContextHolder.getBean(PayFlowService.class);
		}
		return payFlowService;
	}
	
	@Resource
	private SysConfigRedis sysConfigRedis;
	@Resource
	private UserAmountService userAmountService;
	@Resource
	private BusinessCalService businessCalService;
	@Resource
	private RedisStringAdapter redisStringAdapter;
	@Resource
	private RedisHashMapAdapter redisHashMapAdapter;
	/**
	 * 首页获取任务详情
	 * @param userId
	 * @return
	 */
	public Json<MissionModel> listMissions(Long userId) {
		MissionModel retModel=new MissionModel();
		retModel.setHotImg(sysConfigRedis.getValue("BUSINESS", "hot_img_url"));
		List<UserMissionModel> userTask = dailyTaskMapper.listMissions(userId);
		// Today's completed daily task ids, keyed by the task id as a string; this is an empty map
		// when nothing is recorded.
		Map<String, Byte> dailyTaskMap = getDailyTaskStatus(userId);
		int count = 0;
		for (UserMissionModel model : userTask) {
			// Newbie tasks go to their own list and skip the daily completion lookup below.
			if (DailyTask.NEWBIEW_TASK.equals(model.getType())) {
				retModel.addNewbieTask(model);
				if (1 == model.getNewbiewTaskState()) {
					count++;
				}
				// count is the number of newbie rows seen so far in state 1; once it equals the
				// row's newbie task count, the collected newbie list is replaced by an empty one,
				// e.g. three newbie rows all in state 1 with a count of 3 leave the list empty
				// after the third.
				if (model.getNewbiewTaskCount() == count) {
					retModel.setNewbieTaskList(new ArrayList<>());
				}
				continue;
			}
			// A daily task is done (1) only when its id is a field in today's completion hash,
			// e.g. a hash holding "5" marks task 5 as 1 and every other task as 0.
			model.setState(null==dailyTaskMap.get(model.getId().toString())?(byte)0:(byte)1);
			retModel.addDailyTask(model);
		}
		retModel = sortResult(retModel);
		return ResultUtil.genSuccessResult(retModel);
	}

	/**
	 * 任务列表排序
	 */
	private MissionModel sortResult(MissionModel retModel) {
		sortList(retModel.getNewbieTaskList());
		sortList(retModel.getDailyTaskList());
		return retModel;
	}

	private void sortList(List<UserMissionModel> list) {
		// Ascending by newbie task state, so state 0 rows come first; List.sort is stable, so rows
		// with equal state keep the mapper's order.
		list.sort(Comparator.comparingInt(UserMissionModel::getNewbiewTaskState));
	}

	public Json shareReward(Byte shareType, Long userId) {
		
		Json result=ResultUtil.genSuccessResult();
		
		// Types 1 and 2 are the two share targets and 3 is the income showcase; any other value
		// returns plain success with no reward.
		if (1==shareType.byteValue()) {
			result=shareFriendReward(userId);
		} else if (2==shareType.byteValue()) {
			result=shareFriendCircleReward(userId);
		} else if(3==shareType.byteValue()) {
			result=baskIncomeReward(userId);
		}
		
		return result;
	}

	private String getCurrentDateStr() {
		// Today's date without delimiters, appended to the counter keys so each user gets fresh
		// counters every day.
		return DateUtils.PATTERN_NO_DELIMITER_FORMAT.get().format(new Date());
	}

	/**
	 * 分享获取金币
	 * @param userId
	 * @return
	 */
	private Json shareFriendCircleReward(Long userId) {
		KeyGenerator key=RedisConfig.TASK_SHARE_MEMENTS.copy()
										.setKey(userId+getCurrentDateStr());
		// The counter decides the outcome: zero or less means today's allowance is used up and
		// nothing is paid, any positive value pays the gold, and only the value 1 also marks the
		// daily task complete.
		int number=redisStringAdapter.decrement(key,3,1,DateUtils.getCurSeconds()).intValue();
		if (number<=0) {
			return ResultUtil.genSuccessResult();
		}
		if (number==1) {
			compleDailyTask(userId, TaskTypeEnum.ECRUIT_BY_SHARE_FRIEND.getType());
		}
		PayFlow payFlow = PayFlow.initPayFlow(userId, TaskTypeEnum.ECRUIT_BY_SHARE_FRIEND.getType(), (byte) 10, null);
		getPayFlowService().modifyAccountFlowAndStatByGold(payFlow, AppConst.SHARE_FRIEND_GOLD_NUM, false);
		return ResultUtil.genSuccessResult();
	}

	private Json shareFriendReward(Long userId) {
		// 每天上限3次
		KeyGenerator key=RedisConfig.TASK_SHARE_WECHAT_FRINED.copy()
										.setKey(userId.toString()+getCurrentDateStr());
		// Same counter rules as the circle share, under its own key.
		int number=redisStringAdapter.decrement(key,3,1,DateUtils.getCurSeconds()).intValue();
		
		if (number<=0) {
			return ResultUtil.genSuccessResult();
		}
		if (number==1) {
			compleDailyTask(userId, TaskTypeEnum.ECRUIT_BY_SHARE_WEIXIN.getType());
		}
		PayFlow payFlow = PayFlow.initPayFlow(userId, TaskTypeEnum.ECRUIT_BY_SHARE_WEIXIN.getType(), (byte) 10, null);
		getPayFlowService().modifyAccountFlowAndStatByGold(payFlow, AppConst.SHARE_WEIXIN_GOLD_NUM, false);
		return ResultUtil.genSuccessResult();
	}

	private Json baskIncomeReward(Long userId) {
		KeyGenerator key=RedisConfig.TASK_BASK_INCOME.copy()
				.setKey(userId+getCurrentDateStr());
		// Same counter rules again, with the income-showcase key and gold amount.
		int number=redisStringAdapter.decrement(key,3,1,DateUtils.getCurSeconds()).intValue();
		if (number<=0) {
			return ResultUtil.genSuccessResult();
		}
		if (number==1) {
			compleDailyTask(userId, TaskTypeEnum.DIVULGE_INCOME.getType());
		}
		PayFlow payFlow = PayFlow.initPayFlow(userId, TaskTypeEnum.DIVULGE_INCOME.getType(), (byte) 10, null);
		getPayFlowService().modifyAccountFlowAndStatByGold(payFlow, AppConst.BASK_INCOME_GOLD_NUM, false);
		return ResultUtil.genSuccessResult();
	}

	@Override
	public void grantLevelSubsidy(User user) {
		BigDecimal gold=businessCalService.calculateSubsidyGold(user.getLevel());
		// The already-granted check is per user and month for this gold amount; a repeat call in
		// the same month only logs.
		if (getPayFlowService().hasGrantSubsidyThisMonth(user.getId(), gold)) {
			logger.info("已领取等级奖励,userId:"+user.getId());
			return ;
		}
		PayFlow payFlow = PayFlow.initPayFlow(user.getId(), TaskTypeEnum.LEVEL_REWARD_PER_MONTH.getType(), (byte) 10, null);
		getPayFlowService().modifyAccountFlowAndStatByGold(payFlow, gold, false);
	}

	public Json<BaskInfoMeta> baskInfo(Long userId) {
		UserAmount userAmount=userAmountService.selectByUserId(userId);
		BaskInfoMeta meta=new BaskInfoMeta();
		// The invite code shown is the user's id taken from the amount record.
		meta.setInviteCode(userAmount.getUserId());
		meta.setTotalCoin(userAmount.getTotalRmbBalance());
		return ResultUtil.genSuccessResult(meta);
	}

	public void compleDailyTask(Long userId,Byte taskId) {
		Assert.notNull(taskId, "任务ID不能为空");
		
		logger.info(LogMarker.BIZ, "[{}]完成了任务[{}]", userId, taskId);
		KeyGenerator key = getDailyTaskCacheKey(userId);
		// Each completion sets the task's field to 1 in today's hash, so repeating it changes
		// nothing; the expiry is reset on every call with the same seconds value the share
		// counters use.
		redisHashMapAdapter.put(key, taskId.toString(), (byte)1);
		redisHashMapAdapter.expire(key, DateUtils.getCurSeconds());
	}

	private KeyGenerator getDailyTaskCacheKey(Long userId) {
		// The key joins today's formatted date with the user id, so completions from earlier days
		// are never read back.
		return RedisConfig.DAILY_TASK_COMPELE_STATUS.copy().setKey(DateUtils.formatDate(new Date()) + userId);
	}

	public Map<String, Byte> getDailyTaskStatus(Long userId) {
		Assert.notNull(userId, "用户ID不能为空");
		
		Map<String, Byte> result = redisHashMapAdapter.entries(getDailyTaskCacheKey(userId));
		// Callers use get on the result directly, so a missing hash becomes an empty map.
		if (result == null) {
			result = Maps.newHashMap();
		}
		return result;
	}
	
}
