package com.zennerix.newidea.wanzhuan.points.service;

import com.zennerix.newidea.wanzhuan.activity.enums.TaskTypeEnum;
import com.zennerix.newidea.wanzhuan.points.vo.EchartData;
import com.zennerix.newidea.wanzhuan.points.vo.WaitReward;

import java.math.BigDecimal;

/**
*待收益服务
*/
public interface WaitRewardService {
	/**
	* 添加待收益
	* @Title: addWaitReward
	* 参数 - @param taskType
	* 参数 - @param task
	* 参数 - @return    
	* 返回类型 - int   
	*/
	int addWaitReward(TaskTypeEnum taskType,WaitReward task);
	
	/**
	 * 获取七日收益详情
	 * @param userId
	 * @param dimension
	 * @return
	 */
	EchartData getProfitDetails(Long userId, int dimension);
	
	/**
	 * 发放待收益
	 * @param beGrantedUer
	 * @param totalGold
	 */
	void grantWaitReward(WaitReward beGrantedUer, BigDecimal totalGold);

}
