/*
 * MyBatis mapper for article rows: each method is matched by name to a mapped statement, writes
 * return the affected-row count and reads return MPArticle or view objects built from it. Paged
 * reads come with a count over the same filters, so a caller can show one page and the total: list
 * with listCount (same userId and mpId, plus an MPage), and getMpArticleByParams with
 * getMpArticleCount (one shared SubscribeDTO).
 */
package com.zennerix.newidea.wanzhuan.news.domain;

import com.zennerix.newidea.wanzhuan.base.vo.MPage;
import com.zennerix.newidea.wanzhuan.news.vo.AdminMPDTO;
import com.zennerix.newidea.wanzhuan.news.vo.MPArticle;
import com.zennerix.newidea.wanzhuan.news.vo.MPArticleExample;
import com.zennerix.newidea.wanzhuan.news.vo.MPArticleUser4Client;
import com.zennerix.newidea.wanzhuan.news.vo.SubscribeDTO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MPArticleMapper {
    long countByExample(MPArticleExample example);

    int deleteByExample(MPArticleExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MPArticle record);

    int insertSelective(MPArticle record);

    List<MPArticle> selectByExample(MPArticleExample example);

    MPArticle selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MPArticle record, @Param("example") MPArticleExample example);

    int updateByExample(@Param("record") MPArticle record, @Param("example") MPArticleExample example);

    int updateByPrimaryKeySelective(MPArticle record);

    int updateByPrimaryKey(MPArticle record);

    int batchInsert(List<MPArticle> records);

    int updateTtDetailUrlByMpDetail(@Param("ttDetailUrl") String ttDetailUrl, @Param("content") String content, @Param("mpId") String mpId, @Param("wxMsgId") String wxMsgId);

    int isDetailExist(MPArticle record);

    List<MPArticleUser4Client> list(@Param("userId") Long userId, @Param("mpId") String mpId, @Param("page") MPage page);

    int listCount(@Param("userId") Long userId, @Param("mpId") String mpId);

    MPArticleUser4Client detail(@Param("userId") Long userId, @Param("articleId") Long articleId);

    /**
     * The return type is Integer rather than int, so a query that yields no value returns null
     * instead of making MyBatis throw when it converts to a primitive.
     */
    Integer getMpArticleCount(SubscribeDTO subscribe);

    List<AdminMPDTO> getMpArticleByParams(SubscribeDTO subscribe);


    AdminMPDTO selectById(Long id);

    /**
     * The id array and the status are bound by name together, so a single call covers many rows,
     * and the int result is the affected-row count.
     */
    int updateTMpStatusByIds(@Param("ids") String[] ids,@Param("status") Byte status);

    List<MPArticleUser4Client> recommendArticleList(@Param("articleId") Long articleId, @Param("pageSize") Integer pageSize);
}
