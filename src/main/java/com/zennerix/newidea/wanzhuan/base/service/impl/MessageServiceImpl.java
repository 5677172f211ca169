/*
 * Message service that passes each call straight to MessageMapper. Beyond that it only fills a
 * missing create time, narrows ids to int, parses string user ids and applies PageHelper paging to
 * the admin list.
 */
package com.zennerix.newidea.wanzhuan.base.service.impl;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.zennerix.newidea.wanzhuan.base.domain.MessageMapper;
import com.zennerix.newidea.wanzhuan.base.service.MessageService;
import com.zennerix.newidea.wanzhuan.base.vo.MPage;
import com.zennerix.newidea.wanzhuan.base.vo.Message;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class MessageServiceImpl implements MessageService {

    @Resource
    private MessageMapper messageMapper;

    @Override
    public int getNewMsg(Long userId) {
        return messageMapper.getNewMsg(userId);
    }

    @Override
    public List<Message> queryList(Long userId, MPage page) {
        return messageMapper.queryList(userId, page);
    }

    @Override
    public List<Message> queryMessageList(Map<String, Object> params) {
        return messageMapper.selectMsgList(params);
    }

    @Override
    public Message selectByPrimaryKey(Long id) {
        // The mapper keys on int, so the Long id is narrowed with intValue; a null id throws
        // NullPointerException.
        return messageMapper.selectByPrimaryKey(id.intValue());
    }

    @Override
    public int insertSelective(Message message) {
        // A createTime supplied by the caller is kept; only a missing one is set to now.
        if (message.getCreateTime() == null) {
            message.setCreateTime(new Date());
        }
        return messageMapper.insertSelective(message);
    }

    @Override
    public List<Message> queryList(String userId) {
        // The string is parsed with Long.valueOf, so non-numeric input throws
        // NumberFormatException; no page object is passed.
        return messageMapper.queryList(Long.valueOf(userId), null);
    }

    @Override
    public Page<Message> queryMessageList(Map<String, Object> params, int currentPage, int pageSize) {
        // startPage binds to the next query on this thread, so no other mapper call may come
        // between it and selectAdminMsgList; that query then returns the PageHelper Page the cast
        // expects.
        PageHelper.startPage(currentPage, pageSize);
        return (Page<Message>) messageMapper.selectAdminMsgList(params);
    }

    @Override
    public int updateByPrimaryKeySelective(Message message) {
        return messageMapper.updateByPrimaryKeySelective(message);
    }

    @Override
    public int deleteByPrimaryKey(Long id) {
        // Narrowed to int in the same way as selectByPrimaryKey.
        return messageMapper.deleteByPrimaryKey(id.intValue());
    }

    @Override
    public Message selectByMap(Map<String, Object> params) {
        return messageMapper.selectByMap(params);
    }

    @Override
    public Message selectLastOne() {
        return messageMapper.selectLastOne();
    }

    @Override
    public List<Message> queryNoticeList(Long userId, MPage mPage) {
        return messageMapper.queryNoticeList(userId, mPage);
    }

    @Override
    public Message noticeDetail(Integer id) {
        // Same lookup as selectByPrimaryKey, but takes the Integer id without conversion.
        return messageMapper.selectByPrimaryKey(id);
    }
}
