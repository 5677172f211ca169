package com.zennerix.newidea.wanzhuan.activity.service;

/**
 * Every method returns Object, so callers must know the concrete result type each one produces.
 */
public interface MoneyTreeService {

	/**
	 * 获取用户摇钱树状态，用户未登录和登陆两种
	 * @param userId
	 * @return
	 */
	Object getMoneyTreeState(Long userId);

	/**
	 * 收取用户裂变金币
	 * @param userId
	 * @param treeId
	 * @return
	 */
	Object gatherMoneyTreeReward(Long userId,Long treeId);
	
	/**
	 * 收取分享金币
	 * @param userId
	 * @param recordId
	 * @return
	 */
	Object gatherShareReward(Long userId, Long recordId);
	
	/**
	 * 定时生成摇钱树
	 */
	void quartzGenerateMoneyTree();

	/**
	 * 获取分享摇钱树的文案说明
	 * @param userId
	 * @return
	 */
	Object getShareMessage(Long userId);
}
