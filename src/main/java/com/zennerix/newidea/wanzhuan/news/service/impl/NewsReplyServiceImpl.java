/*
 * Handles news comments. It lists top-level comments with their replies, posts comments, lists and
 * deletes a user's own comments, lists comments others made on theirs, and copies a user's new
 * nickname and avatar into stored comments. The class is transactional with rollback on any
 * exception. So the counter update and insert in reply commit or roll back together, as do the two
 * updates in triggerUpdateInfo. Reads blank the content of any comment whose delete flag is 1
 * instead of dropping it, so it keeps its place in the list.
 */
package com.zennerix.newidea.wanzhuan.news.service.impl;

import com.zennerix.newidea.common.util.ResultUtil;
import com.zennerix.newidea.wanzhuan.base.vo.Json;
import com.zennerix.newidea.wanzhuan.base.vo.MPage;
import com.zennerix.newidea.wanzhuan.news.domain.NewsReplyMapper;
import com.zennerix.newidea.wanzhuan.news.domain.NewsStatisticsMapper;
import com.zennerix.newidea.wanzhuan.news.model.MyReceiveReplysVO;
import com.zennerix.newidea.wanzhuan.news.model.MyReplysVO;
import com.zennerix.newidea.wanzhuan.news.model.NewsReply;
import com.zennerix.newidea.wanzhuan.news.model.NewsReplyVO;
import com.zennerix.newidea.wanzhuan.news.service.NewsReplyService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * 新闻详情评论
 */
@Service
@Transactional(rollbackFor = Exception.class)
public class NewsReplyServiceImpl implements NewsReplyService {

    @Resource
    private NewsReplyMapper newsReplyMapper;

    @Resource
    private NewsStatisticsMapper newsStatisticsMapper;

    /**
     * 查询新闻评论列表
     * @param newsId
     * @param page
     * @return
     */
    public List<NewsReplyVO> queryReplyList(Long newsId,MPage page) {
        // Only top-level comments are paged. Each one then costs a further query for its replies,
        // so a page of 10 parents runs 11 queries.
        List<NewsReplyVO> list = newsReplyMapper.queryParentList(newsId,page);
        if(!ObjectUtils.isEmpty(list)){
            for (NewsReplyVO vo : list){
                // A flagged parent stays in the list with its content set to null, and its replies
                // are still loaded under it.
                if(vo.getDeleteFlag() == 1){
                    vo.setReplyContent(null);
                }
                // Replies are fetched per parent by news id and parent id. When a parent has none,
                // its list field is not set here.
                List<NewsReply> replies = newsReplyMapper.selectReplyList(newsId,vo.getId());
                if(!ObjectUtils.isEmpty(replies)){
                    replies.forEach(replay ->{
                        if(replay.getDeleteFlag() == 1){
                            replay.setReplyContent(null);
                        }
                    } );
                    vo.setList(replies);
                }
            }
        }
        return list;
    }

    /**
     * 评论或者回复
     * @param newsReply
     * @return
     */
    public Json reply(NewsReply newsReply) {
        // The counter is updated before the insert. Under the class transaction, a failing insert
        // rolls the counter update back too.
        newsStatisticsMapper.replystatistics(newsReply.getNewsId());
        newsReplyMapper.insertSelective(newsReply);
        return ResultUtil.genSuccessResult();
    }

    /**
     * 我的评论列表
     * @param userId
     * @param page
     * @return
     */
    public List<MyReplysVO> selectMyReplys(Long userId, MPage page) {
        return newsReplyMapper.selectMyReplys(userId, page);
    }

    /**
     * 删除我的评论
     * @param replyId
     * @return
     */
    public Json delMyReply(Long userId, Long replyId) {
        // A missing comment and another user's comment return the same failure message, and
        // nothing is deleted. userId must not be null, because equals is called on it.
        NewsReply reply = newsReplyMapper.selectByPrimaryKey(replyId);
        if (reply == null || !userId.equals(reply.getUserId())) {
            return ResultUtil.genFailedResult("评论不存在");
        }
        newsReplyMapper.deleteByPrimaryKey(replyId);
        return ResultUtil.genSuccessResult();
    }

    /**
     * 我收到的评论列表
     * @param userId
     * @param page
     * @return
     */
    public List<MyReceiveReplysVO> myReceiveReplys(Long userId, MPage page) {
        // Applies the same masking rule as the thread listing: content is nulled when the flag is
        // 1, and entries are kept.
        List<MyReceiveReplysVO> result = newsReplyMapper.myReceiveReplys(userId, page);
        if(!CollectionUtils.isEmpty(result)){
            result.forEach(reply ->{
                if(reply.getDeleteFlag() == 1){
                    reply.setReplyContent(null);
                }
            });
        }
        return result;
    }

    /**
     * 触发器更新评论表用户信息信息
     * @param userId
     * @param nickname
     * @param headImg
     */
    public void triggerUpdateInfo(Long userId, String nickname, String headImg) {
        // The two constructors take the same three values in different orders. The (nickname,
        // headImg, userId) form feeds updateByParentUserId and the (userId, nickname, headImg)
        // form feeds updateByUserId. Swapping them would send each object to the wrong update.
        NewsReply parent = new NewsReply(nickname,headImg,userId);
        NewsReply user = new NewsReply(userId,nickname,headImg);
        newsReplyMapper.updateByUserId(user);
        newsReplyMapper.updateByParentUserId(parent);
    }
}
