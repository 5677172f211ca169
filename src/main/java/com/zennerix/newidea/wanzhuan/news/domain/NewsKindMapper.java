/*
 * MyBatis mapper for NewsKind rows, keyed by an Integer id unlike the Long ids of the other
 * mappers, with several parameterless list queries and a per-user initialisation.
 */
package com.zennerix.newidea.wanzhuan.news.domain;

import com.zennerix.newidea.wanzhuan.news.model.NewsKind;
import com.zennerix.newidea.wanzhuan.news.vo.NewsKindExample;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface NewsKindMapper {
    long countByExample(NewsKindExample example);

    int deleteByExample(NewsKindExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(NewsKind record);

    int insertSelective(NewsKind record);

    List<NewsKind> selectByExample(NewsKindExample example);

    NewsKind selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") NewsKind record, @Param("example") NewsKindExample example);

    int updateByExample(@Param("record") NewsKind record, @Param("example") NewsKindExample example);

    int updateByPrimaryKeySelective(NewsKind record);

    int updateByPrimaryKey(NewsKind record);

    /**
     * No arguments, so the statement alone fixes the filter; no rows yields an empty list.
     */
    List<NewsKind> selectAllKinds();

    /**
     * One unannotated Long, so the statement may name it freely; the int is the row count MyBatis
     * reports.
     */
    int initUserDefaultKinds(Long userId);

    List<NewsKind> selectVideoKinds();

	List<NewsKind> selectAll();
}
