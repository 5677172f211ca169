/*
 * Delegates copying tags from one user id to another, together with a time value, to the tag
 * mapper.
 */
package com.zennerix.newidea.wanzhuan.news.service.impl;

import com.zennerix.newidea.wanzhuan.news.domain.UserTagMapper;
import com.zennerix.newidea.wanzhuan.news.service.UserTagService;

import java.util.Date;

import org.springframework.stereotype.Service;

/**
 * 用户标签
 *
 */
@Service
public class UserTagServiceImpl implements UserTagService{

    private UserTagMapper userTagMapper;

    public UserTagServiceImpl(UserTagMapper userTagMapper) {
		this.userTagMapper = userTagMapper;
	}


	public int copyTags(Long fromUid, Long toUid, Date time) {
        // Returns the mapper's int unchanged; unlike copyRecommendeds, it is not turned into a
        // boolean.
        return userTagMapper.copyTags(fromUid, toUid, time);
    }

}
