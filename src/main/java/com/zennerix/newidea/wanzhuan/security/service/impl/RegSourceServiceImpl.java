/*
 * Reads invite data from the registration-source mapper. It counts an inviter's effective invites
 * and finds the inviter of a user, using relation type 1, the same type the login red-packet flow
 * queries.
 */
package com.zennerix.newidea.wanzhuan.security.service.impl;

import com.zennerix.newidea.wanzhuan.security.domain.RegSourceMapper;
import com.zennerix.newidea.wanzhuan.security.service.RegSourceService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RegSourceServiceImpl implements RegSourceService {

	private RegSourceMapper regSourceMapper;

	@Autowired
	public RegSourceServiceImpl(RegSourceMapper regSourceMapper){
		this.regSourceMapper = regSourceMapper;
	}
	
	@Override
	public int getEffectiveInviteCount(Long inviteUserId, Byte type) {
		Integer count = regSourceMapper.getEffectiveInviteCount(inviteUserId, type);
		// A null count from the mapper is returned as 0, so callers always get a number.
		return count == null ? 0 : count;
	}

	@Override
	public Long getInviteUserId(Long userId) {
        Long masterUserId = regSourceMapper.getInviteUserId(userId, (byte)1);
		return masterUserId;
	}

}
