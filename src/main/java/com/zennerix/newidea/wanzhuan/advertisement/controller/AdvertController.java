/*
 * Records advertisement interactions over HTTP: each POST endpoint first loads the advert by id
 * through AdvertMapper and, only when one exists, increments the matching counter through
 * AdvertStatisticMapper; otherwise it replies with a failure result.
 */
package com.zennerix.newidea.wanzhuan.advertisement.controller;

import com.zennerix.newidea.common.util.ResultUtil;
import com.zennerix.newidea.wanzhuan.advertisement.domain.AdvertMapper;
import com.zennerix.newidea.wanzhuan.advertisement.domain.AdvertStatisticMapper;
import com.zennerix.newidea.wanzhuan.advertisement.model.Advert;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("api/advert")
public class AdvertController {

    @Resource
    private AdvertStatisticMapper advertStatisticMapper;

    @Resource
    private AdvertMapper advertMapper;

    @RequestMapping(value = "click", method = RequestMethod.POST)
    public Object addClicks(Long advertId){
        // The lookup guards the counter update, so this controller writes no statistics for an id
        // that has no advert row.
        Advert advert = advertMapper.selectByPrimaryKey(advertId);
        if(advert != null) {
            advertStatisticMapper.addClicks(advertId);
            return ResultUtil.genSuccessResult();
        }else {
            // Unknown ids get code 503 with an error message instead of a success result.
            return ResultUtil.genFailedResult(503,"广告不存在");
        }
    }

    @RequestMapping(value = "show", method = RequestMethod.POST)
    public Object addShows(Long advertId){
        Advert advert = advertMapper.selectByPrimaryKey(advertId);
        if(advert != null) {
            // Same flow as addClicks, but it increments the show count instead of the click count.
            advertStatisticMapper.addShows(advertId);
            return ResultUtil.genSuccessResult();
        }else {
            return ResultUtil.genFailedResult(503,"广告不存在");
        }
    }

}
