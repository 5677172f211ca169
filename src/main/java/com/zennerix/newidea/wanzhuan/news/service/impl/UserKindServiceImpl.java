/*
 * Copies kind subscriptions from one user id to another through a single mapper call and wraps the
 * result in a Message.
 */
package com.zennerix.newidea.wanzhuan.news.service.impl;

import com.zennerix.newidea.component.vo.Message;
import com.zennerix.newidea.wanzhuan.news.domain.UserKindMapper;
import com.zennerix.newidea.wanzhuan.news.service.UserKindService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 用户公众号订阅新闻
 *
 */
@Service
public class UserKindServiceImpl implements UserKindService{


    private UserKindMapper userKindMapper;

    @Autowired
    public UserKindServiceImpl(UserKindMapper userKindMapper) {
		this.userKindMapper = userKindMapper;
	}

    /**
     * 将用户默认的新闻类别(从新闻类别表中copy)
     * @param fromUserId
     * @param toUserId
     * @return
     */
	public Message copyKinds(Long fromUserId, Long toUserId) {
		// The ids reach the mapper in (from, to) order. No null or equality check is made here,
		// and the mapper's return goes to Message.build unchecked.
		return Message.build(userKindMapper.copyKinds(fromUserId, toUserId));
	}

}
