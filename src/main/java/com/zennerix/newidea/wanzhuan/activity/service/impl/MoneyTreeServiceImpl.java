/*
 * Runs the money tree: a user may collect a random gold reward at most once every two hours, plus
 * one share reward per collected record, and a scheduled job keeps a chain of two-hour trees in
 * the database and a Redis list. State and collect both read the user's latest reward record,
 * searching this month's table and then last month's, and treat it as blocking while it is under
 * 7200 seconds old. Collecting inserts a record and then credits gold with that record's id as the
 * reference. The share reward later credits a fixed amount and sets the record's share state.
 */
package com.zennerix.newidea.wanzhuan.activity.service.impl;

import com.alibaba.fastjson.JSON;
import com.zennerix.newidea.common.util.ResultUtil;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisListAdapter;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import com.zennerix.newidea.component.redis.impl.RedisKeyGenerator;
import com.zennerix.newidea.component.tools.DateUtils;
import com.zennerix.newidea.component.tools.RandomUtils;
import com.zennerix.newidea.component.tools.StringUtils;
import com.zennerix.newidea.wanzhuan.activity.domain.MoneyTreeMapper;
import com.zennerix.newidea.wanzhuan.activity.domain.MoneyTreeRewardConfigMapper;
import com.zennerix.newidea.wanzhuan.activity.enums.TaskTypeEnum;
import com.zennerix.newidea.wanzhuan.activity.service.MoneyTreeRewardRecordService;
import com.zennerix.newidea.wanzhuan.activity.service.MoneyTreeService;
import com.zennerix.newidea.wanzhuan.activity.vo.MoneyTree;
import com.zennerix.newidea.wanzhuan.activity.vo.MoneyTreeRewardConfig;
import com.zennerix.newidea.wanzhuan.activity.vo.MoneyTreeRewardRecord;
import com.zennerix.newidea.wanzhuan.base.constant.AppConst;
import com.zennerix.newidea.wanzhuan.base.service.ShortLinkService;
import com.zennerix.newidea.wanzhuan.base.vo.ShortLinkReq;
import com.zennerix.newidea.wanzhuan.points.service.PayFlowService;
import com.zennerix.newidea.wanzhuan.points.vo.PayFlow;
import com.zennerix.newidea.wanzhuan.security.service.UserService;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * @Description: 摇钱树
 */
@Service("moneyTreeService")
public class MoneyTreeServiceImpl  implements MoneyTreeService {
	/**
	 * Tree lifetime in hours; it is also sent to clients as intervalTime.
	 */
	public static final int GENERATE_TREE_INTERVAL = 2;
	
	/**
	 * Values of isExistGold in the state response.
	 */
	private static final int NOT_EXIST_GOLD = 0;
	private static final int EXIST_GOLD = 1;
	
	private static final String SHARE_TITLE = "好友邀请您来玩赚头条种摇钱树挣钱了！";
	private static final String SHARE_CONTENT = "我在玩赚头条种了一棵摇钱树，成熟就能收取，赶快和我一起种树吧,";
	
	@Resource
	private MoneyTreeMapper moneyTreeMapper;
	@Resource
	private MoneyTreeRewardConfigMapper moneyTreeRewardConfigMapper;
	@Resource
	private MoneyTreeRewardRecordService recordService;
	@Resource
	private PayFlowService payFlowService;
	@Resource
	private UserService userService;
	@Resource
	private ShortLinkService shortLinkService;
	@Resource
	private RedisStringAdapter redisStringAdapter;
	@Resource
	private RedisListAdapter redisListAdapter;
	
	/**
	 * 获取摇钱树信息
	 * @param userId
	 * @return
	 */
	@Override
	public Object getMoneyTreeState(Long userId) {
		Map<String, Object> retMap=new HashMap<String, Object>();
		// 获取领取记录
		MoneyTreeRewardRecord record=recordService.getClosetRecord(userId);
		// True when the latest record is under two hours old, e.g. created at 10:00 and now 11:30
		// gives 5400 seconds, so no gold until 12:00.
		boolean isTaked=isTaked2Hours(record);
		retMap.put("intervalTime", GENERATE_TREE_INTERVAL);
		retMap.put("treeId", 0);
		if (isTaked) {
			// 已领取下次领取倒计时
			retMap.put("isExistGold", NOT_EXIST_GOLD);
			// The countdown target is the record's creation time plus two hours, matching the
			// 7200-second window.
			retMap.put("nextTreeTime", DateUtils.addField(record.getCreateTime(), Calendar.HOUR_OF_DAY, 2));
		} else {
			// 摇钱树存在，可领取
			retMap.put("isExistGold", EXIST_GOLD);
			retMap.put("remark", "收取金币");
		}
		return ResultUtil.genSuccessResult(retMap);
	}

	private boolean isTaked2Hours(MoneyTreeRewardRecord record) {
		return  record!=null && checkIntervalRecord(record);
	}

	/**
	 * 检查领取状态
	 * @param record
	 * @return
	 */
	private boolean checkIntervalRecord(MoneyTreeRewardRecord record) {
		long intervalTime=7200L;
		// Whole seconds since the record was created; integer division drops the fraction, so
		// 7199.9 seconds still counts as taken.
		long time=(System.currentTimeMillis()-record.getCreateTime().getTime())/1000;
		return time<intervalTime;
	}

	@Override
	public Object gatherMoneyTreeReward(Long userId, Long treeId) {
		MoneyTreeRewardRecord lastRecord=recordService.getClosetRecord(userId);
		boolean isTaked=isTaked2Hours(lastRecord);
		if (isTaked) {
			return ResultUtil.genFailedResult("暂时不能领取金币");
		}
		
		long reward=calculateMoneyTreeReward(userId);
		MoneyTreeRewardRecord record=MoneyTreeRewardRecord.initRecord(treeId, userId, reward, (byte) 10);
		// The record is inserted before the credit, and its id is then read as the pay flow
		// reference.
		recordService.insertSelectiveRecord(record);
		
		PayFlow payFlow=PayFlow.initPayFlow(userId, TaskTypeEnum.MONEY_TREE.getType(), (byte) 10, record.getId().toString());
		payFlowService.modifyAccountFlowAndStatByGold(payFlow, BigDecimal.valueOf(reward), false);
		
		Map<String, Object> retMap=new HashMap<String, Object>();
		retMap.put("shareRemark", "分享到朋友圈再赚18金币");
		retMap.put("rewardMsg", "恭喜获取"+reward+"金币");
		return ResultUtil.genSuccessResult(retMap);
	}
	
	/**
	 * 摇钱树奖励计算
	 * @param userId
	 * @return
	 */
	private long calculateMoneyTreeReward(Long userId) {
		// 获取用户等级
		int userLevel=userService.getUserLevel(userId);
		// 获取奖励配置
		List<MoneyTreeRewardConfig> configs=getMoneyRewardconfigInfo();
		for (MoneyTreeRewardConfig config : configs) {
			// The reward comes from the config row whose level equals the user's level; with no
			// matching row it is 0, which is still recorded and credited.
			if (config.getLevel().byteValue()==userLevel) {
				return getRandomRewardByLevel(config);
			}
		}
		return 0L;
	}

	private List<MoneyTreeRewardConfig> getMoneyRewardconfigInfo() {
		RedisKeyGenerator key = RedisKeyGenerator.build("moneyTreeConfig");
		String redisRet = redisStringAdapter.get(key);
		// Config is served from a Redis JSON string when one is present; otherwise it is loaded
		// from the database and cached for 7 days (604800 seconds). An empty table is cached as
		// "[]", which is not blank, so it is also served from the cache.
		if (StringUtils.isNotBlank(redisRet)) {
			return JSON.parseArray(redisRet, MoneyTreeRewardConfig.class);
		}
		// 查询数据库设置
		List<MoneyTreeRewardConfig> list = moneyTreeRewardConfigMapper.listAll();
		
		redisStringAdapter.set(key, JSON.toJSONString(list), 7 * 24 * 60 * 60L);
		return list;
	}

	/**
	 * 获取等级区间收益随机数
	 * @param config
	 * @return
	 */
	private long getRandomRewardByLevel(MoneyTreeRewardConfig config) {
		// Both bounds are narrowed to int before the draw.
		return RandomUtils.nextLong(config.getLeast().intValue(), config.getHight().intValue());
	}

	/**
	 * 摇钱树分享领取奖励
	 * @param userId,treeId
	 * @return
	 */
	@Override
	public synchronized Object gatherShareReward(Long userId, Long treeId) {
		// 获取最近是否摇钱树记录,并且没有领取摇钱树奖励
		MoneyTreeRewardRecord record=recordService.getClosetRecord(userId);
		// A share reward needs an existing latest record.
		if (record==null) {
			return ResultUtil.genFailedResult("获取失败,无摇钱树领取记录");
		}
		// The method is synchronized on this service, so within one instance two claims cannot
		// both pass this SHARED check before the state is updated.
		if (record.getShareState().equals(MoneyTreeRewardRecord.SHARED)) {
			return ResultUtil.genFailedResult("金币已经领完了,请稍后再领");
		}
		// 增加玩币流水
		PayFlow payFlow=PayFlow.initPayFlow(userId, TaskTypeEnum.MEONEY_TREE_BY_SHARE.getType(), (byte) 10, record.getId().toString());
		// Gold is credited before the record is marked shared; updateShareRewardState throws if
		// neither month's table updates the row.
		payFlowService.modifyAccountFlowAndStatByGold(payFlow, AppConst.GOLD_NUM.MONEY_TREE_SHARE, false);
		// 更新摇钱树记录状态
		recordService.updateShareRewardState(record.getId());
		return ResultUtil.genSuccessResult();
	}
	
	/**
	 * 2小时生成一棵摇钱树
	 */
	@Override
	public void quartzGenerateMoneyTree() {
		// 查询最近的摇钱树
		List<MoneyTree> treeList = moneyTreeMapper.selectQuartzClosestMoneyTree();
		// 判断是否需要生成摇钱树
		if (notRequiredGenerate(treeList)) {
			return;
		}
		// 新增一棵摇钱树,推入redis中
		MoneyTree moneyTree=initMoneyTree((treeList!=null&&!treeList.isEmpty())?treeList.get(0).getEndTime():new Date());
		moneyTreeMapper.insertSelective(moneyTree);
		// Insert comes first, then the push, so the Redis list only receives trees already stored.
		pushTreeToRedis(moneyTree);
	}
	
	@Override
	public Object getShareMessage(Long userId) {
		Map<String, Object> map=new HashMap<String, Object>();
		map.put("title", SHARE_TITLE);
		map.put("content", SHARE_CONTENT);
		// 获取短连接
		ShortLinkReq req=new ShortLinkReq();
		req.setType((byte) 1);
		req.setUserId(userId);
		// The key spelled sortUrl holds this user's registration short link of type 1.
		map.put("sortUrl", shortLinkService.getRegisterShortUrl(req));
		return ResultUtil.genSuccessResult(map);
	}

	private boolean notRequiredGenerate(List<MoneyTree> treeList) {
		// 已存在2棵及以上摇钱树,则不生成
		if (treeList==null || treeList.isEmpty()) {
			// No tree at all means one must be generated.
			return false;
		}
		if (treeList.size()>=2) {
			return true;
		} else {
			Date startDate=DateUtils.addField(new Date(), Calendar.HOUR_OF_DAY, 1);
			// With one tree, generation waits until its end is under an hour away, e.g. at 10:00
			// an end of 11:30 is at or after 11:00, so nothing is made; an end of 10:45 yields a
			// new tree from 10:45 to 12:45.
			return startDate.compareTo(treeList.get(0).getEndTime())<=0;
		}
	}
	
	private MoneyTree initMoneyTree(Date beginTime) {
		// Status 10 and a creation time of now are fixed for every generated tree.
		return new MoneyTree(beginTime, DateUtils.addField(beginTime, 
				Calendar.HOUR_OF_DAY, GENERATE_TREE_INTERVAL), Byte.valueOf((byte) 10), new Date());
	}
	
	private void pushTreeToRedis(MoneyTree moneyTree) {
		KeyGenerator key=RedisKeyGenerator.build("moneyTree");
		redisListAdapter.leftPush(key, JSON.toJSONString(moneyTree));
		// Each push resets the list's expiry to 4 hours (14400 seconds), so the list lasts only
		// while trees keep being pushed.
		redisListAdapter.expire(key, 60 * 60 * 4);
	}

}
