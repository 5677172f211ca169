package com.zennerix.newidea.wanzhuan.activity.service;

import com.zennerix.newidea.wanzhuan.activity.vo.SignJson;
import com.zennerix.newidea.wanzhuan.activity.vo.SignWarper;
import com.zennerix.newidea.wanzhuan.base.vo.Json;

/**
 * 
 * SignService接口
 *
 */
public interface SignService {
	/**
	 * 
	 * 根据用户id和页码获取得到用户签到信息
	 * @param userId
	 * @param pageNum
	 * @return
	 */
	Json<SignWarper> doSignAndListSignRecord(Long userId, int pageNum);

	/**
	 * 根据用户id进行签到
	 * @param userId
	 * @return
	 */
	SignJson doDailySign(Long userId);

}
