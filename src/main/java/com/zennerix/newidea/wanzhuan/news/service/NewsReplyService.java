/*
 * Declares comment operations on news items: paged listing per item, posting, listing a user's own
 * and received replies, deleting one's own reply, and updating a commenter's nickname and head
 * image on their stored replies. The paged queries take an MPage and return lists of view objects.
 */
package com.zennerix.newidea.wanzhuan.news.service;

import com.zennerix.newidea.wanzhuan.base.vo.Json;
import com.zennerix.newidea.wanzhuan.base.vo.MPage;
import com.zennerix.newidea.wanzhuan.news.model.MyReceiveReplysVO;
import com.zennerix.newidea.wanzhuan.news.model.MyReplysVO;
import com.zennerix.newidea.wanzhuan.news.model.NewsReply;
import com.zennerix.newidea.wanzhuan.news.model.NewsReplyVO;

import java.util.List;

public interface NewsReplyService {
    /**
     * 查询评论列表
     */
    List<NewsReplyVO> queryReplyList(Long newsId, MPage mpage);

    /**
     * 评论
     */
    public Json reply(NewsReply reply);

    List<MyReplysVO> selectMyReplys(Long userId, MPage mpage);

    /**
     * Only the reply's own writer can delete it.
     */
    Json delMyReply(Long userId, Long id);

    List<MyReceiveReplysVO> myReceiveReplys(Long userId, MPage mpage);


    /**
     * 修改自己评论过的用户 评论信息
     */
    void triggerUpdateInfo(Long userId, String nickName, String headImg);

}
