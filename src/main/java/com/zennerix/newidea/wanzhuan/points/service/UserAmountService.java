package com.zennerix.newidea.wanzhuan.points.service;

import com.zennerix.newidea.component.vo.Message;
import com.zennerix.newidea.wanzhuan.points.vo.AmountRankingList;
import com.zennerix.newidea.wanzhuan.points.vo.UserAmount;

import java.util.List;

/**
 * @classname  UserAmountService
 */
public interface UserAmountService {

        /**
         *  排行榜
         * @param crowdId 排行榜类型
         * @param userId  登陆者userId
         * @return
         */
        List<AmountRankingList> selectAmountRankingList(Long userId, Byte crowdId);
        /**
         *排行赚说明
         * @return
         */
        List<AmountRankingList> getWeekRankingList();

        /**
         *获取余额.
         * @param userId
         * @return
         */
		UserAmount findAmountByUserId(Long userId);

		/**
		 * 添加账户
		 * @param userId
		 * @return
		 */
        Message createAccount(Long userId);

        /**
		 * 获取用户账户
		 * @param userId
		 * @return
		 */
		UserAmount selectByUserId(Long userId);
}
