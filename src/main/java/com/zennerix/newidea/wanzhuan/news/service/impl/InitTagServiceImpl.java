/*
 * Creates a user's initial tags by delegating to InitTagMapper.initUserTag and wraps the mapper's
 * return value in a Message. The mapper arrives through the constructor, so the service cannot
 * exist without it.
 */
package com.zennerix.newidea.wanzhuan.news.service.impl;

import com.zennerix.newidea.component.vo.Message;
import com.zennerix.newidea.wanzhuan.news.domain.InitTagMapper;
import com.zennerix.newidea.wanzhuan.news.service.InitTagService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class InitTagServiceImpl implements InitTagService {

    private InitTagMapper initTagMapper;

    @Autowired
    public InitTagServiceImpl(InitTagMapper initTagMapper) {
        this.initTagMapper = initTagMapper;
    }

    @Override
    public Message createInitTags(Long userId) {
        // Only null is rejected. Spring's Assert throws IllegalArgumentException before any
        // database call.
        Assert.notNull(userId, "userId must has text");
        return Message.build(initTagMapper.initUserTag(userId));
    }
}
