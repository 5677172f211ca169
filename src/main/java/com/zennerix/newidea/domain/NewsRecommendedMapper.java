package com.zennerix.newidea.domain;

import com.zennerix.newidea.vo.NewsRecommended;
import com.zennerix.newidea.vo.NewsRecommendedKey;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * batchInsert and deleteByUserId name their argument userId, which lets the shard strategy pick a
 * table. copyRecommendeds has only fromUid and toUid, so its Map has no userId key.
 */
@Mapper
public interface NewsRecommendedMapper {
    int insert(NewsRecommended record);

    int insertSelective(NewsRecommended record);

    /**
     * 查询已经推送过的新闻
     * @param key
     */
    NewsRecommended selectByPrimaryKey(NewsRecommendedKey key);

    int updateByPrimaryKeySelective(NewsRecommended record);

    int updateByPrimaryKey(NewsRecommended record);

    /**
     * 批量新增推送标识
     * @param userId
     * @param newsIds
     */
    int batchInsert(@Param("userId") Long userId, @Param("list") List<Long> newsIds);

    /**
     * 复制已推荐的新闻
     *
     * @param fromUid 复制的用户ID
     * @param toUid   粘帖的用户ID
     * @param time    时间
     * @return 复制个数
     */
    int copyRecommendeds(@Param("fromUid") Long fromUid, @Param("toUid") Long toUid, @Param("time") Date time);

    /**
     * 删除已推荐的新闻
     *
     * @param userId 用户ID
     * @return 删除个数
     */
    int deleteByUserId(@Param("userId") Long userId);
}
