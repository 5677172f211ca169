/*
 * MyBatis mapper for news tagging. It loads news tag features for a date and assigns a common tag
 * ID to a news item.
 */
package com.zennerix.newidea.domain;

import com.zennerix.newidea.vo.NewsTag;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface NewsTagMapper {

    List<NewsTag> loadFeature(Date date);

    /**
     * 新闻打标
     * @param id 新闻ID
     * @param commonId 标签ID
     */
    int updateTagId(@Param("id") Long id, @Param("commonId") Integer commonId);

}
