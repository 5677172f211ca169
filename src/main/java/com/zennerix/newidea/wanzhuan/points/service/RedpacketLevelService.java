package com.zennerix.newidea.wanzhuan.points.service;

import com.zennerix.newidea.wanzhuan.points.vo.RedPacketLevelConfig;

/**
 * 红包等级服务
 */
public interface RedpacketLevelService {
	/**
	 *返现奖励
	 *@return
	 */
    RedPacketLevelConfig[] rewardLevel();
    
    /**
     * 获取下一个等级
     * @param current 当前等级
     * @return
     */
    int getNextLevel(int current);
}
