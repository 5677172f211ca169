/*
 * MyBatis mapper for NewsRecommended rows, which have a composite NewsRecommendedKey. It adds
 * per-user bulk operations: insert a News list, copy from one user to another, and delete
 * everything for a user.
 */
package com.zennerix.newidea.wanzhuan.news.domain;

import com.zennerix.newidea.wanzhuan.news.model.News;
import com.zennerix.newidea.wanzhuan.news.vo.NewsRecommended;
import com.zennerix.newidea.wanzhuan.news.vo.NewsRecommendedExample;
import com.zennerix.newidea.wanzhuan.news.vo.NewsRecommendedKey;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface NewsRecommendedMapper {
    long countByExample(NewsRecommendedExample example);

    int deleteByExample(NewsRecommendedExample example);

    int deleteByPrimaryKey(NewsRecommendedKey key);

    int insert(NewsRecommended record);

    int insertSelective(NewsRecommended record);

    List<NewsRecommended> selectByExample(NewsRecommendedExample example);

    NewsRecommended selectByPrimaryKey(NewsRecommendedKey key);

    int updateByExampleSelective(@Param("record") NewsRecommended record, @Param("example") NewsRecommendedExample example);

    int updateByExample(@Param("record") NewsRecommended record, @Param("example") NewsRecommendedExample example);

    int updateByPrimaryKeySelective(NewsRecommended record);

    int updateByPrimaryKey(NewsRecommended record);

    /**
     * The list holds News entities, so the statement reads News properties per element, while
     * userId and type are shared by the whole batch.
     */
    int batchInsert(@Param("userId") Long userId, @Param("type") Byte type, @Param("list") List<News> list);

    /**
     * fromUid, toUid and time are bound by name; the int is the number of rows reported for the
     * copy.
     */
    int copyRecommendeds(@Param("fromUid") Long fromUid, @Param("toUid") Long toUid, @Param("time") Date time);

    /**
     * Named userId; the result is the row count, 0 when the user had no rows.
     */
    int deleteByUserId(@Param("userId") Long userId);
}
