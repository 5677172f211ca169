package com.zennerix.newidea.wanzhuan.points.service;

import java.math.BigDecimal;

/**
 * 收益计算器服务
 */
public interface BusinessCalService {
	/**
	 * 计算归因收益
	 * @param userId 收益人
	 * @param gold 收益原例
	 * @return 收益
	 */
	BigDecimal calculateAttributedGold(Long userId, BigDecimal gold);

	/**
	 * 补助关系收益
	 * @param yesterdayNum 补贴层级
	 * @return 收益
	 */
	BigDecimal calculateSubsidyGold(Byte yesterdayNum);

	/**
	 * 计算收徒上限
	 * @param level 用户等级
	 * @return 收徒上限
	 */
	int calculatePrenticeNum(Byte level);
}
