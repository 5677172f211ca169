/*
 * MyBatis mapper for NewsBlack rows. Single-row lookups and deletes go through a NewsBlackKey
 * object, bulk operations through a NewsBlackExample, and writes through the NewsBlack record.
 */
package com.zennerix.newidea.wanzhuan.news.domain;

import com.zennerix.newidea.wanzhuan.news.vo.NewsBlack;
import com.zennerix.newidea.wanzhuan.news.vo.NewsBlackExample;
import com.zennerix.newidea.wanzhuan.news.vo.NewsBlackKey;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface NewsBlackMapper {
    long countByExample(NewsBlackExample example);

    int deleteByExample(NewsBlackExample example);

    /**
     * Takes the key object, not a bare id, so callers must fill in every field the statement
     * compares.
     */
    int deleteByPrimaryKey(NewsBlackKey key);

    int insert(NewsBlack record);

    int insertSelective(NewsBlack record);

    List<NewsBlack> selectByExample(NewsBlackExample example);

    NewsBlack selectByPrimaryKey(NewsBlackKey key);

    int updateByExampleSelective(@Param("record") NewsBlack record, @Param("example") NewsBlackExample example);

    int updateByExample(@Param("record") NewsBlack record, @Param("example") NewsBlackExample example);

    int updateByPrimaryKeySelective(NewsBlack record);

    int updateByPrimaryKey(NewsBlack record);

    int addBlack(@Param("userId") Long userId, @Param("newsId") Long newsId, @Param("types") String types);
}
