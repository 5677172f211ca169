package com.zennerix.newidea.wanzhuan.points.service;

import com.zennerix.newidea.wanzhuan.base.exception.DataException;
import com.zennerix.newidea.wanzhuan.points.vo.FlowDetail;
import com.zennerix.newidea.wanzhuan.points.vo.PayFlow;
import com.zennerix.newidea.wanzhuan.points.vo.UserAmount;
import com.zennerix.newidea.wanzhuan.points.vo.WeekRankListVO;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Account flow operations: creating the next log table, reading and inserting flow records, and
 * posting gold or coin changes together with their flow. Gold changes take an isExpire flag that
 * separates expiry bookings from real ones, while coin changes take no such flag. createNextTable
 * is the only method here declared to throw DataException.
 */
public interface PayFlowService {

	/**
	 * 创建账户变动日志表
	 * @throws DataException
	 */
	void createNextTable() throws DataException;


	/**
	 * 获取变动流水
	 * @param id
	 * @return
	 */
	PayFlow selectByPrimaryKey(long id);
	
	/**
	 * 插入一条流水记录
	 * @param payFlow
	 * @return
	 */
	int insertPayFlowRecord(PayFlow payFlow);
	
	/**
	 * 根据更新金币记录流水
	 * @param payFlow 流水
	 * @param gold 金币
	 * @param isExpire 是否过期记账，否则就是真实记账
	 */
	void modifyAccountFlowAndStatByGold(PayFlow payFlow, BigDecimal gold, boolean isExpire);

	/**
	 * 根据更新魔豆记录流水
	 * @param payFlow 流水
	 * @param coin 魔豆
	 */
	void modifyAccountFlowAndStatByCoin(PayFlow payFlow, BigDecimal coin);
	
	/**
	 * 根据操作用户账户和魔豆数值，记录流水，扣减其账户余额（冷交易：魔豆换末系账户余额）
	 * @param userAmount
	 * @param phoneBalance
	 * @return
	 */
	boolean modifyAccountByColdTransCoin(UserAmount userAmount, BigDecimal phoneBalance);

	/**
	 * 查询用户当天的流水记录
	 * @param userId
	 * @param cashOrCPA 0:返现的， 1:广告的， 2:  1和2合并， 10:助力榜， 11:排行榜
	 * @return
	 */
	List<FlowDetail> listPayFlowToday(Long userId, byte cashOrCPA);

	/**
	 * 统计用户某一天的归因金币
	 * @param userId_
	 * @param date_
	 * @return
	 */
	BigDecimal attributeGold4OneDay(Long userId_, Date date_);


	 /**
	  * 检测是否收益过补助收益
	  * @Title hasGrantSubsidyThisMonth
	  * @param userId
	  * @return
	  */
	 boolean hasGrantSubsidyThisMonth(Long userId, BigDecimal bigDecimal);


	 /**
	  * 排行赚说明
	  * @Title getWeekRankingList
	  * @return
	  */
	 List<WeekRankListVO> getWeekRankingList();
}
