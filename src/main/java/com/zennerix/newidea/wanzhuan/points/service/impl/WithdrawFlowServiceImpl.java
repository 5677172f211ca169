/*
 * Thin pass-through to WithdrawFlowMapper that counts and lists a user's withdrawals from an
 * address-book query object, with the mapper supplied by constructor injection.
 */
package com.zennerix.newidea.wanzhuan.points.service.impl;

import com.zennerix.newidea.wanzhuan.points.domain.WithdrawFlowMapper;
import com.zennerix.newidea.wanzhuan.points.service.WithdrawFlowService;
import com.zennerix.newidea.wanzhuan.points.vo.WithdrawFlow;
import com.zennerix.newidea.wanzhuan.security.model.AddressBookDTO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class WithdrawFlowServiceImpl implements WithdrawFlowService {

	private WithdrawFlowMapper withdrawFlowMapper;

	@Autowired
	public WithdrawFlowServiceImpl(WithdrawFlowMapper withdrawFlowMapper){
		this.withdrawFlowMapper=withdrawFlowMapper;
	}
	@Override
	public int getUserWithdrawCountByUserId(AddressBookDTO addressBookDTO) {
		return withdrawFlowMapper.getUserWithdrawCountByUserId(addressBookDTO);
	}

	@Override
	public List<WithdrawFlow> getUserWithdrawListByUserId(AddressBookDTO addressBookDTO) {
		// A null argument throws IllegalArgumentException here; the count method above does no
		// such check.
		Assert.notNull(addressBookDTO, "param not null");
		return withdrawFlowMapper.getUserWithdrawListByUserId(addressBookDTO);
	}
}
