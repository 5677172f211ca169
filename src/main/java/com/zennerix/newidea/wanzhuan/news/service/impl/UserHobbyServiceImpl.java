/*
 * Saves a user's interest list in one batch insert, after stamping each entry with the owner and a
 * sort order.
 */
package com.zennerix.newidea.wanzhuan.news.service.impl;

import com.zennerix.newidea.common.util.ResultUtil;
import com.zennerix.newidea.wanzhuan.news.domain.UserHobbyMapper;
import com.zennerix.newidea.wanzhuan.news.service.UserHobbyService;
import com.zennerix.newidea.wanzhuan.news.vo.UserHobby;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 用户兴趣
 *
 */
@Service("userHobbyService")
public class UserHobbyServiceImpl implements UserHobbyService {

    @Resource
    private UserHobbyMapper userHobbyMapper;

    @Override
    public Object batchAdd(long userId, List<UserHobby> hobbies) {
        // Sort numbers start at 1 and follow list order, so three hobbies get 1, 2 and 3. The
        // caller's objects are modified in place, and an empty list still reaches batchAdd.
        int i = 1;
        for(UserHobby hobby : hobbies){
            hobby.setUserId(userId);
            hobby.setSortNo(i);
            i++;
        }
        userHobbyMapper.batchAdd(hobbies);
        return ResultUtil.genSuccessMsg();
    }
}
