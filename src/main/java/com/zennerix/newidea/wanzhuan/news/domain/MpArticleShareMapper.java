/*
 * MyBatis mapper offering only id-based insert, select, update and delete for MpArticleShare rows;
 * the write methods return the affected-row count, and selectByPrimaryKey returns null for an
 * unknown id.
 */
package com.zennerix.newidea.wanzhuan.news.domain;

import com.zennerix.newidea.wanzhuan.news.vo.MpArticleShare;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MpArticleShareMapper {
    int deleteByPrimaryKey(Long id);

    int insert(MpArticleShare record);

    int insertSelective(MpArticleShare record);

    MpArticleShare selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(MpArticleShare record);

    int updateByPrimaryKey(MpArticleShare record);
}
