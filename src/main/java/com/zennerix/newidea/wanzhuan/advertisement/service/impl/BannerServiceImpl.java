/*
 * Implements BannerService on top of BannerMapper. The class-level @Transactional with rollbackFor
 * Exception runs every public method in a transaction that rolls back on checked as well as
 * unchecked exceptions. Writes stamp addTime or updateTime with the current time before calling
 * the mapper and return ResultUtil result objects, while reads return the mapper results directly.
 */
package com.zennerix.newidea.wanzhuan.advertisement.service.impl;

import com.zennerix.newidea.common.util.ResultUtil;
import com.zennerix.newidea.wanzhuan.advertisement.domain.BannerMapper;
import com.zennerix.newidea.wanzhuan.advertisement.service.BannerService;
import com.zennerix.newidea.wanzhuan.advertisement.vo.Banner;
import com.github.pagehelper.PageHelper;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(rollbackFor = Exception.class)
public class BannerServiceImpl implements BannerService {
    private BannerMapper bannerMapper;

	@Autowired
    public BannerServiceImpl(BannerMapper bannerMapper) {
        this.bannerMapper = bannerMapper;
    }

    @Override
    public List<Banner> queryBannerList(Byte bannerType) {
        return bannerMapper.queryList(bannerType);
    }

    @Override
    public List<Banner> listBanner(Map<String,Object> searchMap, int current, int pageSize) {
        // startPage must come just before the query, because PageHelper applies the page to the
        // next MyBatis select on the same thread, so findBySelective returns only page current of
        // size pageSize.
        PageHelper.startPage(current,pageSize);
        List<Banner> list=bannerMapper.findBySelective(searchMap);
        return list;
    }

    @Override
    public Object insertSelective(Banner banner,Integer userId) {
          // addTime is set here, overwriting any value the caller put on banner.
          banner.setAddTime(new Date());
          bannerMapper.insertSelective(banner);
          return ResultUtil.genSuccessMsg();
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Object updateBySelective(Banner banner,Integer userId) {
         banner.setUpdateTime(new Date());
         bannerMapper.updateByPrimaryKeySelective(banner);
         return ResultUtil.genSuccessMsg();
    }

    @Override
    public Object changeState(Long bannerId, String status) {
        // The mapper keys banners by Integer, so the Long id is narrowed with intValue.
        Banner bannerInfo = bannerMapper.selectByPrimaryKey(bannerId.intValue());
        if(bannerInfo == null){
            return ResultUtil.genFailedResult("操作失败,无该功能");
        }
        // Byte.valueOf accepts only decimal text from -128 to 127; "1" becomes 1, while text such
        // as "300" or "on" throws NumberFormatException, which rolls back the transaction.
        bannerInfo.setStatus(Byte.valueOf(status));
        bannerInfo.setUpdateTime(new Date());
        int i = bannerMapper.updateByPrimaryKeySelective(bannerInfo);
        // A row count of zero falls through to the failure message.
        if(i>0){
            return ResultUtil.genSuccessMsg();
        }else{
            return ResultUtil.genFailedResult("系统异常,请联系管理员");
        }
    }

    @Override
    public Object getBanner(Integer bannerId) {
        return bannerMapper.selectByPrimaryKey(bannerId);
    }

    @Override
    public int updateBannerStatusByIds(Long[] ids, Byte status) {
        return bannerMapper.updateBannerStatusByIds(ids,status);
    }

}
