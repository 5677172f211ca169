/*
 * Runs a daily check-in streak, keeping an eight-day view of the current round in Redis and each
 * sign-in in a table sharded by user id. listUserSignRecord returns the cached list, or rebuilds
 * it from the streak counter and the last stored sign-in, resetting the counter when a day was
 * missed. doDailySign refuses a second sign-in for the same day, then saves the record, pays the
 * reward for the current count and flags today in the cached list. doSignAndListSignRecord
 * combines both, signing automatically when today is not yet flagged, and attaches a per-user
 * indexed image. Rewards come from a cached sign config that must hold at least eight entries.
 */
package com.zennerix.newidea.wanzhuan.activity.service.impl;

import com.zennerix.newidea.common.util.ResultUtil;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import com.zennerix.newidea.component.redis.impl.RedisKeyGenerator;
import com.zennerix.newidea.component.tools.RandomUtils;
import com.zennerix.newidea.wanzhuan.activity.domain.SignConfigMapper;
import com.zennerix.newidea.wanzhuan.activity.domain.SignRecordMapper;
import com.zennerix.newidea.wanzhuan.activity.enums.TaskTypeEnum;
import com.zennerix.newidea.wanzhuan.activity.service.SignService;
import com.zennerix.newidea.wanzhuan.activity.vo.SignConfig;
import com.zennerix.newidea.wanzhuan.activity.vo.SignJson;
import com.zennerix.newidea.wanzhuan.activity.vo.SignRecord;
import com.zennerix.newidea.wanzhuan.activity.vo.SignWarper;
import com.zennerix.newidea.wanzhuan.base.constant.RedisConfig;
import com.zennerix.newidea.wanzhuan.base.service.OSSService;
import com.zennerix.newidea.wanzhuan.base.vo.Json;
import com.zennerix.newidea.wanzhuan.points.service.PayFlowService;
import com.zennerix.newidea.wanzhuan.points.vo.PayFlow;
import com.google.common.collect.Lists;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class SignServiceImpl implements SignService {
	private static final Logger logger = LoggerFactory.getLogger(SignServiceImpl.class);
	/**
	 * Base name of the sharded sign-in tables; getSignTableName appends the last digit of the user
	 * id.
	 */
	private static final String INIT_TABLE_NAME = "b_sign_record";
	/**
	 * Equals 604800 and is used as the lifetime of the cached sign list and the sign config.
	 */
	private static final int EXPIRE_TIME = 7 * 24 * 3600;
	// 签到列表长度，改变这个值也要同时重新设计
	private static final int SIGN_LIST_LENGTH = 8;
	// 有多少张签到图片
	private static final int TOTAL_SIGN_IMG = 30;
	@Resource
	private SignConfigMapper signConfigMapper;
	@Resource
	private SignRecordMapper signRecordMapper;
	@Resource
	private PayFlowService payFlowService;
	@Resource
	private RedisStringAdapter redisStringAdapter;
	@Resource
	private OSSService ossService;

	@Override
	public Json<SignWarper> doSignAndListSignRecord(Long userId, int platform) {
		SignWarper warper = new SignWarper();
		// This call may itself rebuild the cached list and reset the streak counter before the
		// today check runs.
		List<SignRecord> signRecords = listUserSignRecord(userId);
		Date today = new Date();
		for (SignRecord record : signRecords) {
			if (DateUtils.isSameDay(record.getSignDate(), today)) {
				if (record.getSignFlag()) {
					warper.setTodaySignState(true);
					break;
				}
			}
		}
		if (!warper.isTodaySignState()) {
			logger.debug("今日未签到，自动进行签到,user:[{}]", userId);
			doDailySign(userId);
			// The list is reread because doDailySign rewrote the cached list with today flagged,
			// and the reassigned variable is what the response returns.
			signRecords = this.listUserSignRecord(userId);
			warper.setAutoSign(true);
			warper.setTodaySignState(true);
			// An automatic sign-in advances the image index, whereas a day already signed reuses
			// the stored index.
			getSignImgUrl(userId, platform, warper);
		} else {
			getCurrentSignImgUrl(userId, platform, warper);
		}

		warper.setRecords(signRecords);
		warper.setCount(getSignCount(userId));
		return ResultUtil.genSuccessResult(warper);
	}

	/**
	 * 获取当前的图片
	 * 
	 * @param userId
	 * @param platform
	 * @param warper
	 */
	private void getCurrentSignImgUrl(Long userId, int platform, SignWarper warper) {
		// The index is only read here, so repeated views show the same image until the next
		// automatic sign-in.
		Long currentIndex = redisStringAdapter.getLong(RedisConfig.SIGN_IMAGE_INDEX.copy().setKey(userId.toString()));
		if (currentIndex == null) {
			// 通过dailySign签到的用户还没有图片索引，按自动签到的方式取一张
			getSignImgUrl(userId, platform, warper);
			return;
		}
		fillImgUrl(currentIndex, platform, warper);
	}

	private void fillImgUrl(long index, int platform, SignWarper warper) {
		// 如果大于最大值，使用模运算模到范围以内
		index = index % TOTAL_SIGN_IMG;
		if (index == 0) {
			index = TOTAL_SIGN_IMG;
		}
		// 平台只支持1和2，其它的按1处理
		if (platform != 1 && platform != 2) {
			platform = 1;
		}
		// The size type is fixed at 1, so index 5 on platform 2 yields the root plus
		// sign/5-2-1.png and sign/5-2-1-share.png.
		int sizeType = 1;
		String imgPathRoot = ossService.getOSSFileRoot() + "sign/" + index + "-" + platform + "-" + sizeType;
		warper.setSignImg(imgPathRoot + ".png");
		warper.setSignShareImg(imgPathRoot + "-share.png");
	}

	/**
	 * 获取图片，先让索引加1，然后使用模运算进行对比大小添加返回路径
	 * 
	 * @param userId
	 */
	private void getSignImgUrl(Long userId, int platForm, SignWarper warper) {
		// The random number is passed as the default value for the increment, and the resulting
		// index is wrapped into range by fillImgUrl.
		long index = redisStringAdapter.incrementWithDefault(
				RedisConfig.SIGN_IMAGE_INDEX.copy().setKey(userId.toString()), RandomUtils.nextInt(1, 31));
		fillImgUrl(index, platForm, warper);
	}

	private KeyGenerator getSignCountKey(Long userId) {
		return RedisKeyGenerator.build(RedisConfig.SIGN_COUNT_KEY + userId);
	}

	private KeyGenerator getSignListKey(Long userId) {
		return RedisKeyGenerator.build(RedisConfig.SIGN_LIST_KEY + userId);
	}

	private int getSignCount(Long userId) {
		Integer count = redisStringAdapter.getInt(this.getSignCountKey(userId));
		// A missing counter reads as 1, not 0, and this value also feeds the reward lookup and the
		// list rebuilds.
		return count == null ? 1 : count.intValue();
	}

	private void resetSignCount(Long userId) {
		// Zero marks a broken streak; the next increment in saveSignRecord makes the sign-in day
		// 1.
		redisStringAdapter.set(this.getSignCountKey(userId), 0L);
	}

	@Override
	public SignJson doDailySign(Long userId) {
		// 更新redis中的记录
		List<SignRecord> signRecords = listUserSignRecord(userId);
		logger.debug("执行签到:[{}]", userId);
		Date today = new Date();
		for (SignRecord record : signRecords) {
			// Only a flagged entry dated today counts as signed, so an unflagged entry for today
			// lets the sign-in go ahead.
			if (DateUtils.isSameDay(record.getSignDate(), today)) {
				if (record.getSignFlag()) {
					logger.debug("重复签到:[{}]", userId);
					// Returns code -200 with the already-signed message; nothing is saved or paid.
					return SignJson.build(Json.build(-200, "今日已签到"));
				}
			}
		}
		SignRecord record = saveSignRecord(userId);

		// Mirrors the new sign-in in the cached list; if no entry is dated today, the list is
		// saved unchanged.
		for (SignRecord cacheRecord : signRecords) {
			if (DateUtils.isSameDay(cacheRecord.getSignDate(), today)) {
				cacheRecord.setSignFlag(true);
				break;
			}
		}
		redisStringAdapter.set(this.getSignListKey(userId), signRecords);
		return SignJson.build(Json.build()).setReward(record.getSignReward());
	}

	/**
	 * 进行实际的签到处理，先存储入库、更新状态，进行奖励发放
	 * 
	 * @param userId
	 * @return
	 */
	private SignRecord saveSignRecord(Long userId) {
		// The reward is computed from the count before it is incremented. With the counter at 0
		// after a reset, the sign-in pays config entry 0; with it at 3, it pays entry 3.
		long reward = getSignReward(userId);
		Long count = redisStringAdapter.increment(this.getSignCountKey(userId));
		logger.debug("签到成功:[{}]，当前天数：[{}]", userId, count);
		SignRecord record = new SignRecord();
		record.setSignDate(new Date());
		record.setSignReward(reward);
		// signDay is the counter after the increment, for example 4 when it was 3.
		record.setSignDay(count.intValue());
		record.setUserId(userId);
		signRecordMapper.insertSelective(record, this.getSignTableName(userId));
		// Uses reward type 10 and the record id as the reference, which relies on insertSelective
		// having filled in the id.
		PayFlow payFlow = PayFlow.initPayFlow(userId, TaskTypeEnum.SIGN_DAILY.getType(),
				(byte) 10, record.getId().toString());
		payFlowService.modifyAccountFlowAndStatByGold(payFlow, new BigDecimal(reward), false);
		return record;
	}

	private long getSignReward(Long userId) {
		List<SignConfig> signConfigs = getSignconfigInfo();
		int count = getSignCount(userId);
		// From a count of eight onward, every sign-in pays the last config entry, index 7.
		if (count >= SIGN_LIST_LENGTH) {
			return signConfigs.get(SIGN_LIST_LENGTH - 1).getReward();
		}
		return signConfigs.get(count).getReward();
	}

	private boolean getLastUnSignRecord(List<SignRecord> records) {
		SignRecord lastRecord = null;
		for (SignRecord record : records) {
			// Picks the first unsigned entry in list order.
			if (!record.getSignFlag()) {
				lastRecord = record;
				break;
			}
		}
		Date today = new Date();
		// True when that entry is dated today, or dated tomorrow (its date minus one day is
		// today); false when every entry is signed.
		return (null != lastRecord) && (DateUtils.isSameDay(today, lastRecord.getSignDate())
				|| DateUtils.isSameDay(com.zennerix.newidea.component.tools.DateUtils.addField(lastRecord.getSignDate(),
						Calendar.DAY_OF_MONTH, -1), today));
	}

	private List<SignRecord> listUserSignRecord(Long userId) {
		Date today = new Date();

		List<SignRecord> records = (List<SignRecord>) redisStringAdapter.get(this.getSignListKey(userId));
		// 如果缓存中有数据，判断是否连续，不连续则重新生成列表
		if (CollectionUtils.isNotEmpty(records)) {
			// The final entry decides the case. If the counter is 8 and the last entry is dated
			// yesterday, the rebuild starts at 9 from today and lists days 9 to 16, all unsigned.
			SignRecord lastRecord = records.get(records.size() - 1);
			// 获取缓存中最后一条签到记录并添加一天
			if (DateUtils.isSameDay(com.zennerix.newidea.component.tools.DateUtils.addField(lastRecord.getSignDate(),
					Calendar.DAY_OF_MONTH, 1), today)) {
				// 列表最后一天是昨天，生成新一轮列表
				records = buildSignList(getSignCount(userId) + 1, today, userId, true);
			} else {
				// 第一条未签到记录不是今天或明天，说明断签了
				if (!getLastUnSignRecord(records)
						&& !(lastRecord.getSignFlag() && DateUtils.isSameDay(lastRecord.getSignDate(), today))) {
					// A broken streak restarts the round from today with all days unsigned and the
					// counter at 0; a list whose last entry is today and signed is kept.
					records = buildSignList(0, today, userId, true);
					resetSignCount(userId);
				}
			}
			// A cached list that is still current is returned as is, without querying the
			// database.
			return records;
		}
		// 缓存中为空才去取数据库
		SignRecord record = signRecordMapper.getLastSignRecord(userId, this.getSignTableName(userId));
		// The latest stored sign-in keeps the streak alive when it is dated today or yesterday.
		boolean isSequential = record != null && (DateUtils.isSameDay(today, record.getSignDate()) || DateUtils
				.isSameDay(com.zennerix.newidea.component.tools.DateUtils.addField(record.getSignDate(),
						Calendar.DAY_OF_MONTH, 1), today));
		if (isSequential) {
			// Rebuilds around that sign-in's date with the counter as its slot. A count of 3
			// signed yesterday puts yesterday in slot 3 and flags slots 1 to 3.
			records = buildSignList(getSignCount(userId), record.getSignDate(), userId, false);
		} else {
			records = buildSignList(0, today, userId, true);
			resetSignCount(userId);
		}
		return records;
	}

	/**
	 * 组装签到列表，设置每天的日期、签到状态和奖励，并写入缓存
	 *
	 * @param startIndex
	 *            开始索引
	 * @param startDate
	 *            开始时间
	 * @param userId
	 *            用户id
	 * @param newList
	 *            是否新列表
	 *
	 * @return
	 */
	private List<SignRecord> buildSignList(int startIndex, Date startDate, Long userId, boolean newList) {
		List<SignRecord> records = Lists.newArrayList();
		List<SignConfig> signConfigs = getSignconfigInfo();
		// startNum is the day number just before this round: startIndex 11 gives (10/8)*8 = 8, so
		// the round covers days 9 to 16, while startIndex 8 or less gives 0.
		int startNum = startIndex > SIGN_LIST_LENGTH ? ((startIndex - 1) / SIGN_LIST_LENGTH) * SIGN_LIST_LENGTH : 0;

		// actulStartIndex is the 1-based slot of startIndex within the round: 11 gives 3, 16 gives
		// 8 because 0 is remapped, and 0 gives slot 1.
		int actulStartIndex = startIndex % SIGN_LIST_LENGTH;
		if (startIndex > 0 && actulStartIndex == 0) {
			actulStartIndex = SIGN_LIST_LENGTH;
		} else if (startIndex == 0) {
			actulStartIndex = 1;
		}
		for (int i = 0; i < SIGN_LIST_LENGTH; i++) {
			SignRecord record = new SignRecord();
			int signDay = i + 1 + startNum;
			record.setSignDay(signDay);
			// With startIndex 0 the round begins on startDate; otherwise dates shift so that slot
			// actulStartIndex falls on startDate, so slot 3 on yesterday puts slot 1 two days
			// before that.
			if (startIndex == 0) {
				// 从头开始添加日期
				record.setSignDate(com.zennerix.newidea.component.tools.DateUtils.addField(startDate,
						Calendar.DAY_OF_MONTH, i));
			} else {
				// 从当前签到位置添加日期
				record.setSignDate(com.zennerix.newidea.component.tools.DateUtils.addField(startDate,
						Calendar.DAY_OF_MONTH, i + 1 - actulStartIndex));
			}
			if (newList) {
				record.setSignFlag(false);
			} else {
				// A list rebuilt from stored history flags every day up to startIndex, so
				// startIndex 11 flags days 9, 10 and 11.
				record.setSignFlag(startIndex >= signDay);
			}
			// Day 8 and later pay the last config entry, and earlier slots pay entry i, so the
			// config needs at least eight entries.
			if (signDay >= SIGN_LIST_LENGTH) {
				record.setSignReward(signConfigs.get(SIGN_LIST_LENGTH - 1).getReward());
			} else {
				record.setSignReward(signConfigs.get(i).getReward());
			}
			records.add(record);
		}
		// Every rebuild overwrites the cached list and gives it the week-long lifetime.
		redisStringAdapter.set(this.getSignListKey(userId), records, EXPIRE_TIME);
		return records;
	}

	private String getSignTableName(Long userId) {
		// For example, userId 1234 maps to b_sign_record_4.
		return INIT_TABLE_NAME + "_" + userId % 10;
	}

	private List<SignConfig> getSignconfigInfo() {
		RedisKeyGenerator key = RedisKeyGenerator.build(RedisConfig.SIGN_CACHE_KEY);
		List<SignConfig> redisRet = (List<SignConfig>) redisStringAdapter.get(key);
		// An empty cached list counts as a miss, so an empty config table is queried on every
		// call.
		if (CollectionUtils.isNotEmpty(redisRet)) {
			return redisRet;
		}
		List<SignConfig> list = signConfigMapper.listAll();
		redisStringAdapter.set(key, list, EXPIRE_TIME);
		return list;
	}
}
