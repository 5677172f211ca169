/*
 * Service contract for user messages and notices: counting new messages, user and notice listings
 * paged by MPage, an admin listing paged into a PageHelper Page by page number and size, and
 * single-message insert, select, update and delete.
 */
package com.zennerix.newidea.wanzhuan.base.service;

import com.zennerix.newidea.wanzhuan.base.vo.MPage;
import com.zennerix.newidea.wanzhuan.base.vo.Message;
import com.github.pagehelper.Page;

import java.util.List;
import java.util.Map;

public interface MessageService {
    /**
     * 查询新消息
     * @param userId
     * @return
     */
    int getNewMsg(Long userId);

    List<Message> queryList(Long userId, MPage page);

    List<Message> queryMessageList(Map<String, Object> params);

    Message selectByPrimaryKey(Long id);

    int insertSelective(Message message);

    List<Message> queryList(String userId);

    /**
     * Paged overload of queryMessageList that returns a PageHelper Page, which carries totals,
     * instead of a plain list.
     */
    Page<Message> queryMessageList(Map<String, Object> params, int currentPage, int pageSize);

    int updateByPrimaryKeySelective(Message message);

    int deleteByPrimaryKey(Long id);

    Message selectByMap(Map<String, Object> params);

    Message selectLastOne();

    /**
     * 查询公告
     * @param userId
     * @param mPage
     * @return
     */
    List<Message> queryNoticeList(Long userId, MPage mPage);

    Message noticeDetail(Integer id);
}
