/*
 * Declares four advert query operations that implementations must provide, three returning Advert
 * entities and one returning AdvertDTO objects from an int count.
 */
package com.zennerix.newidea.wanzhuan.advertisement.service;

import com.zennerix.newidea.wanzhuan.advertisement.model.Advert;
import com.zennerix.newidea.wanzhuan.advertisement.model.AdvertDTO;

import java.util.List;

public interface AdvertService {
    List<Advert> queryAdByType(Byte type);

    List<Advert> selectSchedule();

    Advert selectByPrimaryKey(Long id);

    List<AdvertDTO> getListAds(int count);

}
