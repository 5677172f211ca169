/*
 * Records gold and coin transactions in a pay-flow table split per month, and keeps each user's
 * balances and reward statistics in step with every record. The protected hooks give the inherited
 * month-splitting logic its default table name, table status, table creation, auto-increment
 * change and configured start month, while the write paths insert into the current month's table.
 * A gold grant stores the user's flow, balance and stat, then, when attribution is requested,
 * credits the inviter with a computed share and may raise the inviter's level. The gold, coin and
 * exchange paths first read the "flowSwitch" setting and do nothing when it is 0.
 */
package com.zennerix.newidea.wanzhuan.points.service.impl;

import com.alibaba.fastjson.JSON;
import com.zennerix.newidea.common.properties.BizConfigProperties;
import com.zennerix.newidea.common.service.AbstractSplitTablePerMonthService;
import com.zennerix.newidea.component.log.LogMarker;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import com.zennerix.newidea.component.redis.impl.RedisKeyGenerator;
import com.zennerix.newidea.component.tools.DateUtils;
import com.zennerix.newidea.wanzhuan.activity.enums.TaskTypeEnum;
import com.zennerix.newidea.wanzhuan.activity.model.InviteRelation;
import com.zennerix.newidea.wanzhuan.activity.model.LevelConfig;
import com.zennerix.newidea.wanzhuan.activity.service.InviteRelationService;
import com.zennerix.newidea.wanzhuan.activity.service.LevelConfigService;
import com.zennerix.newidea.wanzhuan.activity.service.MissionService;
import com.zennerix.newidea.wanzhuan.base.constant.AppConst;
import com.zennerix.newidea.wanzhuan.base.constant.RedisConfig;
import com.zennerix.newidea.wanzhuan.base.enums.LevelEunm;
import com.zennerix.newidea.wanzhuan.base.service.PushMessageService;
import com.zennerix.newidea.wanzhuan.base.service.SysConfigRedis;
import com.zennerix.newidea.wanzhuan.points.domain.PayFlowMapper;
import com.zennerix.newidea.wanzhuan.points.domain.UserAmountMapper;
import com.zennerix.newidea.wanzhuan.points.service.BusinessCalService;
import com.zennerix.newidea.wanzhuan.points.service.PayFlowService;
import com.zennerix.newidea.wanzhuan.points.service.UserRewardStatService;
import com.zennerix.newidea.wanzhuan.points.vo.FlowDetail;
import com.zennerix.newidea.wanzhuan.points.vo.PayFlow;
import com.zennerix.newidea.wanzhuan.points.vo.UserAmount;
import com.zennerix.newidea.wanzhuan.points.vo.WeekRankListVO;
import com.zennerix.newidea.wanzhuan.security.model.User;
import com.zennerix.newidea.wanzhuan.security.model.UserInfoDTO;
import com.zennerix.newidea.wanzhuan.security.service.UserService;
import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 交易流水表，按月分表
 */
@Service("payFlowService")
public class PayFlowServiceImpl extends AbstractSplitTablePerMonthService implements PayFlowService {

	private static final String DEFAULT_TABLE_NAME = "a_pay_flow";

	private static Logger logger = LoggerFactory.getLogger(PayFlowServiceImpl.class);

	@Resource
    private BizConfigProperties bizConfigProperties;

	@Resource
	private PayFlowMapper payFlowMapper;

	@Resource
	private UserAmountMapper userAmountMapper;

	@Resource
	private UserRewardStatService userRewardStatService;

	@Resource
	private InviteRelationService inviteRelationService;

	@Resource
	private SysConfigRedis sysConfigRedis;

	@Resource
	private PushMessageService pushMessageService;

	@Resource
	private LevelConfigService levelConfigService;

	@Resource
	private MissionService missionService;

	@Resource
	private UserService userService;

	@Resource
	private BusinessCalService businessCalService;

	@Resource
	private RedisHashMapAdapter redisHashMapAdapter;

	protected String getDefaultTableName() {
        return DEFAULT_TABLE_NAME;
    }

	protected Map<String, Object> loadTableStatus(String tableName) {
        return payFlowMapper.loadTableStatus(tableName);
    }

	protected void createTable(String nextTableName, long autoIncrement) {
        Map<String, Object> data = Maps.newHashMap();
        data.put("nextTableName", nextTableName);
        data.put("autoIncrement", autoIncrement);
        payFlowMapper.createTable(data);
    }

	/**
	 * Parses the configured start month with the day-less pattern; a value that fails to parse is
	 * logged and yields null.
	 */
	protected Date customSplitTableStartMonth() {
        String startMonth = this.bizConfigProperties.getPayFlowSplitStartMonth();
        try {
            return ((DateFormat) DateUtils.PATTERN_NO_DELIMITER_WITHOUT_DAY_FORMAT.get()).parse(startMonth);
        } catch (ParseException e) {
            logger.error("with out payFlowSplitStartMonth," + e.getMessage(), e);
            return null;
        }
    }

	protected void alterTableIncrement(String tableName, long autoIncrement) {
        Map<String, Object> data = Maps.newHashMap();
        data.put("tableName", tableName);
        data.put("autoIncrement", autoIncrement);
        payFlowMapper.alterTableIncrement(data);
    }

	public PayFlow selectByPrimaryKey(long id) {
		Map<String, Object> data = Maps.newHashMap();
		// Only the table named for the current date is searched, so the id is looked up in this
		// month's table alone.
		data.put("tableName", generateTableName(new Date()));
		data.put("id", id);
        return payFlowMapper.selectByPrimaryKey(data);
	}

	public int insertPayFlowRecord(PayFlow payFlow) {
        return payFlowMapper.insertSelective(payFlow, getCurrentTableName());
	}

	/**
	 * 修改交易流水，统计汇总信息，用户账本金表,用于领取金币、现金
	 *
	 * @param payFlow 交易流水信息
	 */
	@Override
    public void modifyAccountFlowAndStatByGold(PayFlow payFlow, BigDecimal gold, boolean isAttribute) {
		logger.debug("payFlow:[{}],gold:[{}],isAttribute:[{}]", payFlow, gold, isAttribute);
		// A switch value of 0 skips the whole grant silently: no flow, balance or stat is written,
		// and no exception is thrown.
		int flowSwitch = sysConfigRedis.getInt("SYSTEM", "flowSwitch");
        //判断开关状态，如果已关闭直接返回
        if (0 == flowSwitch) {
            return;
        }
		//添加交易流水/汇总信息/用户账本金
		modifyAccountRelated(payFlow, gold);
		//给师傅贡献奖励
		if (isAttribute) {
			// The master's share is computed from the same gold amount, after the user's own flow,
			// balance and stat are stored.
			modifyMasterAmountRelated(payFlow.getUserId(), gold);
		}
	}

	/**
	 * 添加交易流水/汇总信息/用户账本金
	 *
	 * @param payFlow 交易流水信息
	 */
	private void modifyAccountRelated(PayFlow payFlow, BigDecimal gold) {
		savePayFlow(payFlow, gold);
		// Code 10 is the same type code gold flows are created with, and coin flows use 20, so the
		// balance update and the flow record agree on the currency.
		userAmountMapper.updateUserAmount(payFlow.getUserId(), 10, gold, BigDecimal.ZERO);
		userRewardStatService.updateRewardByType(payFlow.getUserId(), payFlow.getTaskType(), gold);
	}

	private void modifyMasterAmountRelated(Long userId, BigDecimal gold) {
		InviteRelation userRelation = inviteRelationService.getInviteRelationByUserId(userId);
		// A user with no invite relation earns nothing for anyone else.
		if (userRelation != null) {
			long masterId = userRelation.getUpUserId();
			// The share is computed for the master's account, so it can differ from the gold the
			// apprentice received.
			BigDecimal attributeGold = businessCalService.calculateAttributedGold(masterId, gold);
			//给师傅添加贡献流水,stat,用户金额
			PayFlow masterFlow = PayFlow.initPayFlow(masterId, TaskTypeEnum.EARNING_BY_TRIBUTE.getType(), (byte) 10, null);
			// The master gets a full flow, balance and stat of its own under the tribute task
			// type; the level check runs before updateAttribute, so the relation still holds the
			// apprentice's total from before this tribute.
			this.modifyAccountRelated(masterFlow, attributeGold);
			//检查师傅级别
			this.checkMasterLevel(userRelation, attributeGold);
			// 徒弟的贡献累积更新
			inviteRelationService.updateAttribute(userId, attributeGold);
		}
	}

	/**
	 * 检查师傅级别：徒弟累计进贡达到门槛时有效徒弟加一，有效徒弟数达到下一级要求时升级
	 *
	 * @param ur 师徒关系
	 */
	private void checkMasterLevel(InviteRelation ur, BigDecimal attributeGold) {
		//本次进贡后的累计进贡
		BigDecimal retGold = ur.getUpReward().add(attributeGold);
		// Fires only on the tribute that first crosses the threshold: with a threshold of 100, a
		// stored total of 90 plus 15 gives 105 and fires, and the next tribute starts from 105 and
		// does not.
		if (ur.getUpReward().compareTo(AppConst.GOLD_NUM.USER_LEVEL_UP_NUM)<0 && retGold.compareTo(AppConst.GOLD_NUM.USER_LEVEL_UP_NUM) >= 0) {
			//查询用户信息
			logger.info(LogMarker.BIZ, "徒弟进贡达到100,有效徒弟加一,userId:"+ur.getUpUserId());
			User user = userService.selectByPrimaryKey(ur.getUpUserId());
			//统计下一级所需有效徒弟数量
			int currentNum = inviteRelationService.countUserEffectivePrentice(ur.getUpUserId()) + 1;
			// The requirement is for the level one above the master's level as read before any
			// upgrade.
			int needNum = businessCalService.calculatePrenticeNum((byte) (user.getLevel().byteValue() + 1));
			if(currentNum >= needNum) {
				//升级入库
				logger.info(LogMarker.BIZ, "用户等级升级,userId:"+ur.getUpUserId());
				userService.upUserLevel(ur.getUpUserId());
				//发放升级奖励
				missionService.grantLevelSubsidy(user);
				// A missing cache entry is left alone; otherwise its level is raised by one and
				// the JSON is written back under the user-info hash, keyed by the user id.
				UserInfoDTO userInfoDTO = userService.getUserRedis(ur.getUpUserId());
				if(userInfoDTO != null){
					userInfoDTO.setLevel((byte) (userInfoDTO.getLevel() + 1));
					//更新缓存
					redisHashMapAdapter.put(RedisKeyGenerator.build(RedisConfig.USER_INFO), ur.getUpUserId()+"", JSON.toJSONString(userInfoDTO));
				}
				//推送消息
				LevelConfig levelConfig = levelConfigService.selectByPrimaryKey(user.getLevel().longValue()+1);
				LevelConfig levelConfig2 = levelConfigService.selectByPrimaryKey(user.getLevel().longValue()+2);
				pushMessageService.promotion(ur.getUpUserId(), currentNum+"", LevelEunm.getLevelEunm((byte) (user.getLevel().byteValue() + 1))
					, levelConfig.getContributeRate().multiply(new BigDecimal(100)).toString(), levelConfig.getMonthReward(), levelConfig2.getPupilLimit().toString()
					, LevelEunm.getLevelEunm((byte) (user.getLevel().byteValue() + 2)));
			}
		}
	}

	/**
	 * 修改交易流水，统计汇总信息，用户账本币表
	 *
	 * @param payFlow 交易流水信息
	 */
	@Override
    public void modifyAccountFlowAndStatByCoin(PayFlow payFlow, BigDecimal coin) {
		// Coin grants use the same switch but never pay any share to an inviter.
		int flowSwitch = sysConfigRedis.getInt("SYSTEM", "flowSwitch");
        //判断开关状态，如果已关闭直接返回
        if (0 == flowSwitch) {
            return;
        }
		//添加交易流水
		savePayFlow(payFlow, coin);
		//更新账户资金信息
		userAmountMapper.updateUserAmount(payFlow.getUserId(), 20, BigDecimal.ZERO, coin);
		userRewardStatService.updateRewardByType(payFlow.getUserId(), payFlow.getTaskType(), coin);
	}

	/**
	 * 兑换资金，修改交易流水/用户账本、账本币表
	 * @param userAmount 金币账户
	 * @return boolean 是否转换成功
	 */
	@Override
    public boolean modifyAccountByColdTransCoin(UserAmount userAmount, BigDecimal transRate) {
		int flowSwitch = sysConfigRedis.getInt("SYSTEM", "flowSwitch");
        //判断开关状态，如果已关闭直接返回
        if (0 == flowSwitch) {
            return false;
        }
		//计算转换所得币值
		BigDecimal transCoin = userAmount.getJbBalance().multiply(transRate).setScale(2, BigDecimal.ROUND_HALF_UP);
		//设置交易流水
		PayFlow goldFlow = PayFlow.initPayFlow(userAmount.getUserId(), TaskTypeEnum.GOLD_CONVERT_TO_COIN.getType(), (byte) 10, null);
		// Both records use the exchange task type: the gold record (code 10) carries the whole
		// gold balance negated, and the coin record (code 20) carries the converted amount, e.g.
		// 1234 gold at rate 0.0001 gives 0.1234, rounded half-up to 0.12.
		PayFlow coinFlow = PayFlow.initPayFlow(userAmount.getUserId(), TaskTypeEnum.GOLD_CONVERT_TO_COIN.getType(), (byte) 20, null);
		//保存交易流水
		savePayFlow(goldFlow, userAmount.getJbBalance().negate());
		savePayFlow(coinFlow, transCoin);
		//更新用户账本信息
		int count = userAmountMapper.updateUserGoldToCoin(userAmount.getUserId(), userAmount.getJbBalance(), transCoin);
		if (count <= 0) {
			payFlowMapper.deleteByPrimaryKey(goldFlow.getId(), getCurrentTableName());
			payFlowMapper.deleteByPrimaryKey(coinFlow.getId(), getCurrentTableName());
			logger.error(LogMarker.BIZ, "金币金额少于扣减金币金额,userId=" + userAmount.getUserId());
			return false;
		}
		// The stat is raised by the coin received, not by the gold spent.
		userRewardStatService.updateRewardByType(userAmount.getUserId(), TaskTypeEnum.GOLD_CONVERT_TO_COIN.getType(), transCoin);
		// An exchange that rounds to 0.00, such as 0.004 coins, is kept but sends no notice.
		if (transCoin.compareTo(BigDecimal.ZERO) > 0) {
			this.pushMessageService.moneyChangeNotice(userAmount.getUserId(), userAmount.getJbBalance().toString(), transRate.toString(), transCoin.toString());
		}
		return true;
	}

	/**
     * 插入DB流水，插入失败时抛出异常
     *
     * @param payFlow 交易流水信息
	 * @param reward 变更金额
     */
    private void savePayFlow(PayFlow payFlow, BigDecimal reward) {
		// The remark is taken from the task type's description, overwriting any remark the caller
		// set.
		payFlow.setReward(reward);
        payFlow.setRemark(TaskTypeEnum.getDescByType(payFlow.getTaskType()));
        int i = payFlowMapper.insertSelective(payFlow, getCurrentTableName());
        // Throwing here stops callers before any balance or stat is touched for this flow.
        if (i <= 0) {
            throw new RuntimeException("更新用户交易流水失败");
        }
    }

	/**
	 * 查询和用户相关的流水
	 * @param userId 用户id
	 * @param rewardType 奖励类型
	 * @return 流水明细
	 */
	@Override
	public List<FlowDetail> listPayFlowToday(Long userId, byte rewardType) {
		// Reads only the current month's table.
		return payFlowMapper.listPayFlowToday(userId, rewardType, getCurrentTableName());
	}

	/**
	 * 一天内的进贡收益值
	 *
	 * @param userId 用户ID
	 * @param awakenStartTime 起始时间
	 * @return BigDecimal 金币收益值
	 */
	public BigDecimal attributeGold4OneDay(Long userId, Date awakenStartTime) {
		// Sums over the current month's table only, so a start time in an earlier month does not
		// reach that month's rows.
		return payFlowMapper.attributeGold4OneDay(userId, awakenStartTime, getCurrentTableName());
	}

	/**
	 * 判断当月是否已经发放过等级补贴
	 * @param userId 用户ID
	 * @param gold 等级补贴金额
	 * @return false=未发放，true=已发放
	 */
	public boolean hasGrantSubsidyThisMonth(Long userId, BigDecimal gold) {
		PayFlow payFlow = payFlowMapper.checkSubsidy(userId, TaskTypeEnum.LEVEL_REWARD_PER_MONTH.getType(), getCurrentTableName(), gold);
		// Counts as granted only when a record exists and its reward equals the amount by
		// compareTo, so 5.0 and 5.00 match.
		return payFlow != null
			&& payFlow.getReward().compareTo(gold) == 0;
	}

	/**
	 * 获取周收益排行榜
	 * @return 周收益排行榜
	 */
	public List<WeekRankListVO> getWeekRankingList() {
		Date weekStartDate = DateUtils.getWeekStartDate();//周一
		Date currentDate = new Date();
		int weekStartMonth = DateUtils.getField(weekStartDate, Calendar.MONTH);
		int currentMonth = DateUtils.getField(currentDate, Calendar.MONTH);
		Map<String, Object> params = Maps.newHashMap();
		// When the week began in the previous month, that month's table and the week start are
		// passed as well; the current month's table is always passed.
		if(weekStartMonth != currentMonth) {
			String weekStartTableName = generateTableName(weekStartDate);
			params.put("weekStart", weekStartTableName);
			params.put("weekStartDate", weekStartDate);
		}
		String currentTableName = generateTableName(currentDate);
		params.put("currentStart", currentTableName);
		params.put("currentDate", weekStartDate);
		return payFlowMapper.getWeekRankingList(params);
	}
}
