/*
 * MyBatis mapper for News rows, covering id-based CRUD, recommendation, video and search feeds,
 * batch fetches and status updates. Queries take either a parameter object (NewsDTO,
 * NewsRecommendParam) or @Param-named values, and the statement binds by those names.
 */
package com.zennerix.newidea.wanzhuan.news.domain;

import com.zennerix.newidea.wanzhuan.base.vo.MPage;
import com.zennerix.newidea.wanzhuan.news.model.News;
import com.zennerix.newidea.wanzhuan.news.vo.NewsDTO;
import com.zennerix.newidea.wanzhuan.news.vo.NewsRecommendParam;
import com.zennerix.newidea.wanzhuan.news.vo.NewsVO;
import com.zennerix.newidea.wanzhuan.news.vo.NoticeNews;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface NewsMapper {
    int deleteByPrimaryKey(Long id);

    int insert(News record);

    int insertSelective(News record);

    News selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(News record);

    int updateByPrimaryKey(News record);


    List<News> recommendNews(NewsRecommendParam param);

    /**
     * A lone List argument is exposed to the statement as list and collection, not as ids.
     */
    List<News> batchGet(List<Long> ids);

    List<News> getNewsByParams(NewsDTO dto);

    /**
     * Boxed Integer, so a null result from the statement reaches the caller as null instead of
     * throwing.
     */
    Integer getNewsCount(NewsDTO dto);

    /**
     * Ids arrive as Strings, not Longs, and the whole array is bound as ids alongside the new
     * status.
     */
    int updateNewsStatusByIds(@Param("ids") String[] ids, @Param("status") Byte status);

    News selectById(@Param("id") Long newsId);

    List<News> queryRecommendNewsList(@Param("newsId") Long newsId, @Param("pageSize") int pageSize);

    List<News> queryVideoList(NewsRecommendParam param);
    
    /**
     * Three named inputs; paging comes from the MPage bound as page.
     */
    List<News> searchNews(@Param("keyword") String keyword, @Param("word") String word,@Param("page") MPage page);

    /**
     * Takes a single Date bound as latest24h and returns plain strings rather than News rows.
     */
    List<String> searchHotNews(@Param("latest24h") Date latest24h);

    List<NoticeNews> noticeRecommendNewsList();
    
    List<News> getTops();
    
    NewsVO getById(@Param("id") Long id, @Param("userId") Long userId);
}
