/*
 * Declares MyBatis operations on advert statistic rows: primary-key create, read, update and
 * delete, plus addClicks and addShows, each taking the row id.
 */
package com.zennerix.newidea.wanzhuan.advertisement.domain;

import com.zennerix.newidea.wanzhuan.advertisement.vo.AdvertStatistic;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface AdvertStatisticMapper {
    int deleteByPrimaryKey(Long id);

    int insert(AdvertStatistic record);

    int insertSelective(AdvertStatistic record);

    AdvertStatistic selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AdvertStatistic record);

    int updateByPrimaryKey(AdvertStatistic record);

    int addClicks(Long id);

    int addShows(Long id);
}
