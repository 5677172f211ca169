package com.zennerix.newidea.domain;

import com.zennerix.newidea.dto.VideoDto;
import com.zennerix.newidea.vo.Video;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * getPublicVideo and getUserRecommend pass userId as a named parameter that the shard strategy can
 * read. The single-Long methods reach it as a bare Long, which would be treated as a user id if
 * this table were sharded.
 */
@Mapper
public interface VideoMapper {

    /**
     * 删除一条视频数据
     * @param id 主键ID
     */
    int deleteByPrimaryKey(Long id);

    /**
     * 插入一条视频数据
     * @param record
     */
    int insert(Video record);

    /**
     * 插入一条视频数据
     * @param record
     */
    int insertSelective(Video record);

    /**
     * 根据id取视频
     * @param id
     */
    Video selectByPrimaryKey(Long id);

    /**
     * 根据主键更新视频
     * @param record
     */
    int updateByPrimaryKeySelective(Video record);

    /**
     * 根据主键更新视频
     * @param record
     */
    int updateByPrimaryKey(Video record);

    /**
     * 获取公开的视频列表
     *
     * @param userId 用户id
     * @return 视频列表
     */
    List<VideoDto> getPublicVideo(@Param("userId") Long userId, @Param("pageSize") Integer pageSize);

    /**
     * 获取个人用户推荐视频列表
     *
     * @param userId 用户Id
     * @param limit 条数
     * @return 推荐的视频列表
     */
    List<VideoDto> getUserRecommend(@Param("userId") Long userId, @Param("limit") Integer limit);

    /**
     * 更新视频点赞数量
     *
     * @param videoId    视频Id
     * @param num        点赞数
     */
    int updateLikeCounter(@Param("videoId") Long videoId, @Param("num") int num);


}
