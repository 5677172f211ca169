package com.zennerix.newidea.wanzhuan.points.enums;

/**
 * 奖励类型
 * 
 */
public interface RewardTypeEnum {
	
	/**
	 * 奖励类型英文名 
	 * @return
	 */
	String getField();
	
	/**
	 * 奖励类型描述
	 * @return
	 */
	String getDesc();
	

}
