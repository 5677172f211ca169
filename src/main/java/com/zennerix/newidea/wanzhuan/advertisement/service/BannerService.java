/*
 * Declares the banner operations: a list by position, a paged search over a criteria map, create
 * and update that take a user id, a status change, a single fetch and a status change over several
 * ids.
 */
package com.zennerix.newidea.wanzhuan.advertisement.service;

import com.zennerix.newidea.wanzhuan.advertisement.vo.Banner;

import java.util.List;
import java.util.Map;

public interface BannerService {

    /**
     * 轮播图列表
     *
     * @param bannerType 轮播图位置
     * @return 轮播图列表
     */
    List<Banner> queryBannerList(Byte bannerType);
    /**
     * current and pageSize are the page number and page size that the implementation passes to
     * PageHelper.
     */
    List<Banner> listBanner(Map<String,Object> suerachMap, int current, int pageSize);

    Object insertSelective(Banner banner,Integer userId);

    Object updateBySelective(Banner banner,Integer userId);

    Object changeState(Long bannerId, String status);

    Object getBanner(Integer bannerId);

    int updateBannerStatusByIds(Long[] ids, Byte status);

}
