/*
 * MyBatis mapper for NewsShare rows with id-based CRUD and one aggregate query returning
 * NewsShareVO rows.
 */
package com.zennerix.newidea.wanzhuan.news.domain;

import com.zennerix.newidea.wanzhuan.news.model.NewsShare;
import com.zennerix.newidea.wanzhuan.news.model.NewsShareVO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface NewsShareMapper {
    int deleteByPrimaryKey(Long id);

    int insert(NewsShare record);

    int insertSelective(NewsShare record);

    NewsShare selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(NewsShare record);

    int updateByPrimaryKey(NewsShare record);

	/**
	 * The time bound is passed as a String, not a Date, so its format must match what the
	 * statement and database accept; type is a boxed Byte.
	 */
	List<NewsShareVO> getCount(@Param("type") Byte type, @Param("subOneDayTime") String subOneDayTime);


}
