/*
 * MyBatis mapper for video recommendation rows. It offers single-row insert, select, update and
 * delete by primary key. It also inserts a batch of recommended video IDs for one user.
 */
package com.zennerix.newidea.domain;

import com.zennerix.newidea.vo.VideoRecommend;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface VideoRecommendMapper {
    int deleteByPrimaryKey(Long id);

    int insert(VideoRecommend record);

    int insertSelective(VideoRecommend record);

    VideoRecommend selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(VideoRecommend record);

    int updateByPrimaryKey(VideoRecommend record);

    /**
     * 批量插入视频推荐
     *
     * @param videoIds
     */
    int batchInsert(@Param("userId") Long userId, @Param("list") List<Long> videoIds);
}
