/*
 * MyBatis mapper for NewsReply rows: id-based CRUD, a paged list of top-level replies per news
 * item, child replies under a parent, and paged lists of a user's sent and received replies.
 */
package com.zennerix.newidea.wanzhuan.news.domain;

import com.zennerix.newidea.wanzhuan.base.vo.MPage;
import com.zennerix.newidea.wanzhuan.news.model.MyReceiveReplysVO;
import com.zennerix.newidea.wanzhuan.news.model.MyReplysVO;
import com.zennerix.newidea.wanzhuan.news.model.NewsReply;
import com.zennerix.newidea.wanzhuan.news.model.NewsReplyVO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface NewsReplyMapper {
    int deleteByPrimaryKey(Long id);

    int insert(NewsReply record);

    int insertSelective(NewsReply record);

    NewsReply selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(NewsReply record);

    int updateByPrimaryKey(NewsReply record);

    /**
     * Paging is taken from the MPage bound as page; returns NewsReplyVO rows, an empty list when
     * none.
     */
    List<NewsReplyVO> queryParentList(@Param("newsId")Long newsId, @Param("page")MPage page);

    /**
     * Unpaged: every row the statement matches for the newsId and parentId pair comes back.
     */
    List<NewsReply> selectReplyList(@Param("newsId")Long newsId, @Param("parentId")Long parentId);

    List<MyReplysVO> selectMyReplys(@Param("userId") Long userId,@Param("page") MPage page);

    List<MyReceiveReplysVO> myReceiveReplys(@Param("userId") Long userId,@Param("page") MPage page);

    /**
     * Reads its values from the NewsReply's properties; the void return discards the row count, so
     * callers cannot tell whether anything changed.
     */
    void updateByUserId(NewsReply newsReply);

    void updateByParentUserId(NewsReply newsReply);
}
