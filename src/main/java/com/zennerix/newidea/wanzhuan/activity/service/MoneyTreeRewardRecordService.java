package com.zennerix.newidea.wanzhuan.activity.service;

import com.zennerix.newidea.wanzhuan.activity.vo.MoneyTreeRewardRecord;
import com.zennerix.newidea.wanzhuan.base.exception.DataException;

/**
 * MoneyTreeRewardRecordService 接口
 *
 *
 */
public interface MoneyTreeRewardRecordService {

	/**
	 * DataException is the only checked exception in this interface, so callers must catch it or
	 * declare it.
	 */
	void createNextTable() throws DataException;

	/**
	 * This returns nothing, so callers cannot tell whether a row was written.
	 */
	void insertSelectiveRecord(MoneyTreeRewardRecord record);

	/**
	 * 查询最近的一个的可用摇钱树
	 * @param userId
	 * @return
	 */
	MoneyTreeRewardRecord getClosetRecord(Long userId);

	/**
	 * 获取用户当前产出摇钱树，只产出1颗
	 * @param userId
	 * @return
	 */
	MoneyTreeRewardRecord getGatherRecord(Long userId);

	/**
	 * 更新领取分享奖励状态   0 未领取，1已领取
	 * @param id
	 */
	void updateShareRewardState(Long id);
}
