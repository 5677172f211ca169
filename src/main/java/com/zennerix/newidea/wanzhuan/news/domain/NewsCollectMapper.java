/*
 * MyBatis mapper for NewsCollect rows: id-based CRUD, a lookup by news, user and type, and a paged
 * per-user listing that returns NewsCollectVO rows.
 */
package com.zennerix.newidea.wanzhuan.news.domain;

import com.zennerix.newidea.wanzhuan.base.vo.MPage;
import com.zennerix.newidea.wanzhuan.news.vo.NewsCollect;
import com.zennerix.newidea.wanzhuan.news.vo.NewsCollectVO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface NewsCollectMapper {
    int deleteByPrimaryKey(Long id);

    int insert(NewsCollect record);

    int insertSelective(NewsCollect record);

    NewsCollect selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(NewsCollect record);

    int updateByPrimaryKey(NewsCollect record);

    /**
     * Returns null when no row matches, and MyBatis throws if more than one row does; type is a
     * boxed Byte and may be null.
     */
    NewsCollect  selectByIds(@Param("newsId") Long newsId, @Param("userId")Long userId, @Param("type")Byte type);


    /**
     * Paging values come from the MPage bound as page; no rows yields an empty list, not null.
     */
    List<NewsCollectVO> queryList(@Param("userId") Long userId, @Param("page") MPage page);

}
