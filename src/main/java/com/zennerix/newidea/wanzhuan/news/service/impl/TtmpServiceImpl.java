/*
 * Seeds a user's default entries and adjusts a favor count, each with one mapper call whose return
 * is wrapped by Message.build.
 */
package com.zennerix.newidea.wanzhuan.news.service.impl;

import com.zennerix.newidea.component.vo.Message;
import com.zennerix.newidea.wanzhuan.news.domain.TTMPMapper;
import com.zennerix.newidea.wanzhuan.news.service.TtmpService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 用户默认头条
 *
 */
@Service
public class TtmpServiceImpl implements TtmpService {

    private TTMPMapper ttmpMapper;

    @Autowired
    public TtmpServiceImpl(TTMPMapper ttmpMapper) {
        this.ttmpMapper = ttmpMapper;
    }

    /**
     * 为用户初始化默认头条
     */
    public Message createDefaultMp(Long userId) {
        return Message.build(ttmpMapper.initUserDefaultMp(userId));
    }

    @Override
    public Message addFavorNum(String mpId, int num) {
        // num is passed unchanged, so a negative value is forwarded as is. mpId is a String key,
        // unlike the Long user ids used elsewhere in this class.
        return Message.build(ttmpMapper.addFavorNum(mpId,num));
    }
}
