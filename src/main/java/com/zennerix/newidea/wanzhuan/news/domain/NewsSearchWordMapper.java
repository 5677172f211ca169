/*
 * MyBatis mapper for NewsSearchWord rows keyed by a String id, plus a table-wide delete, a batch
 * insert and an unfiltered listing.
 */
package com.zennerix.newidea.wanzhuan.news.domain;

import com.zennerix.newidea.wanzhuan.news.vo.NewsSearchWord;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface NewsSearchWordMapper {
    int deleteByPrimaryKey(String id);

    int insert(NewsSearchWord record);

    int insertSelective(NewsSearchWord record);

    NewsSearchWord selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(NewsSearchWord record);

    int updateByPrimaryKey(NewsSearchWord record);

	/**
	 * Takes no arguments, so its scope is fixed entirely by the statement and the row count is
	 * discarded.
	 */
	void delete();

	/**
	 * The list is bound explicitly as list, so the statement iterates it under that name.
	 */
	void insertBatch(@Param("list") List<NewsSearchWord> list);

	List<NewsSearchWord> queryList();
}
