/*
 * Declares the MyBatis mapper for forum post queries, and MyBatis supplies its implementation at
 * runtime by binding each abstract method by name to a mapped SQL statement. Methods that take a
 * ForumQueryParam expose that object's properties to the statement. The others name each argument
 * with @Param, and the SQL sees those names, not the Java parameter names.
 */
package com.zennerix.newidea.domain;

import com.zennerix.newidea.param.ForumQueryParam;
import com.zennerix.newidea.vo.ForumPost;
import com.zennerix.newidea.vo.ForumRecommend;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Mapper
@Repository
public interface ForumPostMapper {

    //大咖圈圈推荐帖子相
    List<ForumRecommend> findForumPostList(ForumQueryParam param);

    //大咖圈圈父标签，按标签推荐帖子
    List<ForumRecommend> findForumPostListByTopicIds(ForumQueryParam param);

    //小程序推荐帖子
    List<ForumRecommend> findRecommendForumPost(@Param("areaCode") String areaCode, @Param("size") int size);

    //标签设置里面的动态数量比较少 合 选中热门动态标签
    List<ForumPost> findForumPostByTag(@Param("postId") Long postId, @Param("size") int size, @Param("areaCode") String areaCode, @Param("removeForumIds") List<Long> removeForumIds);

    /**
     * The Java parameter area_code reaches the SQL as areaCode.
     */
    List<Long> selectRecentlyPostList(@Param("recentlyTime") Date recentlyTime, @Param("areaCode") String area_code);

    List<Long> selectFixPostList(@Param("pageSize") Integer pageSize, @Param("areaCode") String areaCode);

    List<Long> findSameUserNoteList(@Param("postId") Long postUserId, @Param("postUserId") Long forumId, @Param("size") int size);

    List<Long> findOtherUserNoteList(@Param("postId") Long postId, @Param("postUserId") Long userId, @Param("areaCode") String areaCode, @Param("size") int size);

}
