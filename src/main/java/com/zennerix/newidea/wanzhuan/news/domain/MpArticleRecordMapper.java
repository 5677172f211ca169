/*
 * MyBatis mapper for MpArticleRecord rows keyed by a Long id, plus two single-row lookups filtered
 * by user and a getGold value.
 */
package com.zennerix.newidea.wanzhuan.news.domain;

import com.zennerix.newidea.wanzhuan.news.vo.MpArticleRecord;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MpArticleRecordMapper {
    int deleteByPrimaryKey(Long id);

    int insert(MpArticleRecord record);

    int insertSelective(MpArticleRecord record);

    MpArticleRecord selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(MpArticleRecord record);

    int updateByPrimaryKey(MpArticleRecord record);

    /**
     * Returns one row, or null when nothing matches; MyBatis throws if the statement yields
     * several rows. getGold is a boxed Byte here, so a caller may pass null.
     */
    MpArticleRecord getByIds(@Param("articleId") Long articleId, @Param("userId") Long userId, @Param("getGold") Byte getGold);

    /**
     * Unlike getByIds, getGold is a primitive byte, so it can never be null.
     */
    MpArticleRecord getOneByUserId(@Param("userId") Long userId, @Param("getGold") byte getGold);
}
