/*
 * Computes level-based amounts from LevelConfig rows whose primary key is the level: gold
 * multiplied by a user's contributeRate, a level's monthly reward, and the pupil count a level
 * requires. A missing row yields zero for the amounts and Integer.MAX_VALUE for the count.
 */
package com.zennerix.newidea.wanzhuan.points.service.impl;

import com.zennerix.newidea.wanzhuan.activity.model.LevelConfig;
import com.zennerix.newidea.wanzhuan.activity.service.LevelConfigService;
import com.zennerix.newidea.wanzhuan.points.service.BusinessCalService;
import com.zennerix.newidea.wanzhuan.security.service.UserService;

import java.math.BigDecimal;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 收益计算器：按用户等级配置计算进贡、补贴与升级所需徒弟数
 */
@Service("businessCalService")
public class BusinessCalServiceImpl implements BusinessCalService {

	@Resource
	private LevelConfigService levelConfigService;
	@Resource
	private UserService userService;

	@Override
	public BigDecimal calculateAttributedGold(Long userId, BigDecimal gold) {
		LevelConfig config = levelConfigService.selectByPrimaryKey((long) userService.getUserLevel(userId));
		// Example: gold 100 at a rate of 0.05 gives 5.00, the product's scale being the sum of
		// both scales.
		return null == config ? BigDecimal.ZERO : gold.multiply(config.getContributeRate());
	}

	@Override
	public BigDecimal calculateSubsidyGold(Byte level) {
		LevelConfig config = levelConfigService.selectByPrimaryKey(level.longValue());
		return null == config ? BigDecimal.ZERO : config.getMonthReward();
	}

	@Override
	public int calculatePrenticeNum(Byte level) {
		LevelConfig config = levelConfigService.selectByPrimaryKey(level.longValue());
		// 没有该等级则无法升级
		return null == config ? Integer.MAX_VALUE : config.getPupilLimit();
	}
}
