/*
 * MyBatis mapper for NewsTag rows with Example-based and id-based CRUD plus a date-driven delete.
 */
package com.zennerix.newidea.wanzhuan.news.domain;

import com.zennerix.newidea.wanzhuan.news.vo.NewsTag;
import com.zennerix.newidea.wanzhuan.news.vo.NewsTagExample;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface NewsTagMapper {
    long countByExample(NewsTagExample example);

    int deleteByExample(NewsTagExample example);

    int deleteByPrimaryKey(Long id);

    int insert(NewsTag record);

    int insertSelective(NewsTag record);

    List<NewsTag> selectByExample(NewsTagExample example);

    NewsTag selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") NewsTag record, @Param("example") NewsTagExample example);

    int updateByExample(@Param("record") NewsTag record, @Param("example") NewsTagExample example);

    int updateByPrimaryKeySelective(NewsTag record);

    int updateByPrimaryKey(NewsTag record);


    /**
     * One unannotated Date, so the statement may name it freely; the int is the number of rows
     * removed.
     */
    int delByDate(Date time);

}
