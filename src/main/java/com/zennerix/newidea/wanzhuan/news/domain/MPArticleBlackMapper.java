/*
 * MyBatis mapper for MPArticleBlack rows, where primary-key lookups and deletes take an
 * MPArticleBlackKey object rather than a single id, while inserts and updates take the full
 * record.
 */
package com.zennerix.newidea.wanzhuan.news.domain;

import com.zennerix.newidea.wanzhuan.news.vo.MPArticleBlack;
import com.zennerix.newidea.wanzhuan.news.vo.MPArticleBlackExample;
import com.zennerix.newidea.wanzhuan.news.vo.MPArticleBlackKey;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MPArticleBlackMapper {
    long countByExample(MPArticleBlackExample example);

    int deleteByExample(MPArticleBlackExample example);

    int deleteByPrimaryKey(MPArticleBlackKey key);

    int insert(MPArticleBlack record);

    int insertSelective(MPArticleBlack record);

    List<MPArticleBlack> selectByExample(MPArticleBlackExample example);

    MPArticleBlack selectByPrimaryKey(MPArticleBlackKey key);

    int updateByExampleSelective(@Param("record") MPArticleBlack record, @Param("example") MPArticleBlackExample example);

    int updateByExample(@Param("record") MPArticleBlack record, @Param("example") MPArticleBlackExample example);

    int updateByPrimaryKeySelective(MPArticleBlack record);

    int updateByPrimaryKey(MPArticleBlack record);

    int add(@Param("userId") Long userId, @Param("articleId") Long articleId, @Param("types") String types);
}
