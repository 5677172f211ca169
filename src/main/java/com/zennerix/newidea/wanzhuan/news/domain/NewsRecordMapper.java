/*
 * MyBatis mapper for NewsRecord rows: id-based CRUD, single-row lookups by user and getGold, a
 * paged per-user listing and per-user record checks.
 */
package com.zennerix.newidea.wanzhuan.news.domain;

import com.zennerix.newidea.wanzhuan.base.vo.MPage;
import com.zennerix.newidea.wanzhuan.news.vo.NewsRecord;
import com.zennerix.newidea.wanzhuan.news.vo.NewsRecordVO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface NewsRecordMapper {
    int deleteByPrimaryKey(Long id);

    int insert(NewsRecord record);

    int insertSelective(NewsRecord record);

    NewsRecord selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(NewsRecord record);

    int updateByPrimaryKey(NewsRecord record);

    /**
     * Null when nothing matches; getGold is a boxed Byte and may be null, while getOneByUserId
     * below takes a primitive byte that cannot be.
     */
    NewsRecord getByIds(@Param("newsId") Long newsId, @Param("userId") Long userId, @Param("getGold") Byte getGold);

    NewsRecord getOneByUserId(@Param("userId") Long userId, @Param("getGold") byte getGold);

    List<NewsRecordVO> queryRecordList(@Param("userId") Long userId, @Param("page") MPage page);

	/**
	 * Primitive int return, so the statement must yield a non-null value or MyBatis throws.
	 */
	int selectRecord(@Param("userId") Long userId, @Param("newsId") Long id);

	/**
	 * Only the user id is given, so the statement decides which of that user's rows change.
	 */
	int updateRecord(@Param("userId") Long userId);
}
