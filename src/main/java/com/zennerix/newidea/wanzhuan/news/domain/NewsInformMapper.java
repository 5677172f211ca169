/*
 * MyBatis mapper for NewsInform rows: id-based CRUD, a filtered list and count driven by the same
 * NewsInformDTO, and a map-driven update.
 */
package com.zennerix.newidea.wanzhuan.news.domain;

import com.zennerix.newidea.wanzhuan.news.vo.NewsInform;
import com.zennerix.newidea.wanzhuan.news.vo.NewsInformDTO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface NewsInformMapper {
    int deleteByPrimaryKey(Long id);

    int insert(NewsInform record);

    int insertSelective(NewsInform record);

    NewsInform selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(NewsInform record);

    int updateByPrimaryKey(NewsInform record);

	List<NewsInform> getNewsInformByParams(NewsInformDTO query);

	/**
	 * Primitive int return: if the statement yields null, MyBatis throws instead of returning.
	 */
	int getNewsInformCount(NewsInformDTO query);

	/**
	 * The statement reads its values from the map's keys, so callers must use the key names that
	 * statement expects.
	 */
	int updateByMap(Map<String, Object> map);

   
}
