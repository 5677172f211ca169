package com.zennerix.newidea.wanzhuan.points.service;

import com.zennerix.newidea.wanzhuan.activity.model.PrenticeRankingModel;
import com.zennerix.newidea.wanzhuan.base.vo.Json;
import com.zennerix.newidea.wanzhuan.points.vo.PrenticeStatModel;
import com.zennerix.newidea.wanzhuan.points.vo.WaitReward;

import java.math.BigDecimal;
import java.util.List;

/**
*
* 归因 统计服务
*/
public interface UserRewardStatService {
	/**
	 * 根据类型，同步redis及数据库
	 * @param userId	用户Id
	 * @param rewardType	收益类型
	 * @param gold	收益原例
	 */
	void updateRewardByType(Long userId, Byte rewardType, BigDecimal gold);
	
	/**
	 * 我的徒弟信息
	 * @param userId
	 * @return
	 */
	Json<PrenticeStatModel> prenticeStatDaily(Long userId);
	
	/**
	 * 我的门徒信息
	 * @param userId 用户Id
	 * @return
	 */
	Object displineStatDaily(Long userId);
	
	/**
	 * 更新Redis中我的收益、门徒涨金币数
	 * @param beGrantedUer 收益人信息
	 * @param gold 收益原例
	 */
	void updateRedisDisplineInfo(WaitReward beGrantedUer, BigDecimal gold);
	
	/**
	 * 补助收益时间主页
	 */
	Object myGoldStat(Long userId);
	
	/**
	 * 补助收益详情
	 */
	Object myGoldDetail(Long userId);
	
	/**
	 * 昨日徒弟信息
	 */
	Object myCoinStat(Long userId);
	
	/**
	 * 昨日徒弟详情
	 */
	Object myCoinDetail(Long userId);
	
	/**
	 * 排行榜数据
	 * @return
	 */
	Json<List<PrenticeRankingModel>> topRanking();

	/**
	 * 获取用户与下级徒弟的收益信息
	 * @param userId
	 * @return
	 */
	List<PrenticeStatModel.Prentice> getPrenticesInfo(Long userId);

	/**
	 * 获取门徒信息
	 * @param userId
	 * @return
	 */
	List<PrenticeStatModel.Disciple> selectDiscipleInfo(Long userId);
	
	/**
	 * 获取基本信息
	 * @param userId
	 * @return
	 */
	PrenticeStatModel.Master getBasicInfo(Long userId);
}
