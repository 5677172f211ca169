/*
 * Declares two withdrawal-flow queries that both take an AddressBookDTO: one returns a count, the
 * other a list of WithdrawFlow records.
 */
package com.zennerix.newidea.wanzhuan.points.service;

import com.zennerix.newidea.wanzhuan.points.vo.WithdrawFlow;
import com.zennerix.newidea.wanzhuan.security.model.AddressBookDTO;

import java.util.List;

/**
 * 记录提现流程请求
 */
public interface WithdrawFlowService {

	int getUserWithdrawCountByUserId(AddressBookDTO addressBook);

	/**
	 * Takes the same AddressBookDTO argument as the count query above, not a bare user ID.
	 */
	List<WithdrawFlow> getUserWithdrawListByUserId(AddressBookDTO addressBook);
}
