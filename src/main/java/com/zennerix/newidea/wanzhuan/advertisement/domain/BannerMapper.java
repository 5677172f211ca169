/*
 * Declares MyBatis operations on banners keyed by an Integer id: create, read, update and delete,
 * a list by banner position type, a search over a criteria map, and a status change over an array
 * of ids.
 */
package com.zennerix.newidea.wanzhuan.advertisement.domain;

import com.zennerix.newidea.wanzhuan.advertisement.vo.Banner;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface BannerMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(Banner banner);

    int insertSelective(Banner banner);

    Banner selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(Banner banner);

    int updateByPrimaryKey(Banner banner);

    List<Banner> queryList(@Param("bannerType")Byte bannerType);

    /**
     * BannerServiceImpl.listBanner calls this straight after PageHelper.startPage, so this query
     * is the one that gets paged.
     */
    List<Banner> findBySelective(Map<String,Object> searchMap);

    int updateBannerStatusByIds(@Param("ids") Long[] ids, @Param("status") Byte status);
}
