/*
 * Declares the MyBatis data-access operations for adverts: primary-key create, read, update and
 * delete on Advert rows, lookups by type or by code, counts and lists filtered by an AdvertDTO, a
 * batch status change over several codes, and the schedule query used by AdUpdateScheduledTask.
 */
package com.zennerix.newidea.wanzhuan.advertisement.domain;

import com.zennerix.newidea.wanzhuan.advertisement.model.Advert;
import com.zennerix.newidea.wanzhuan.advertisement.model.AdvertDTO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface AdvertMapper {
    int deleteByPrimaryKey(Long id);

    int insert(Advert record);

    int insertSelective(Advert record);

    Advert selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(Advert record);

    int updateByPrimaryKey(Advert record);

    List<AdvertDTO> getListAds(@Param("pagesize") Integer pagesize);

    List<Advert> queryAdByType(@Param("type") Byte type);

    int getAdvertCount(AdvertDTO advertDTO);

    List<Advert> getAdvertByParams(AdvertDTO advertDTO);

    //批量修改广告状态
    int updateAdvertStatusByCodes(@Param("codes") String[] codes, @Param("status") Byte status);

    //删除
    int deleteByCode(String code);

    Advert getAdvertByCode(@Param("code") String code);

    List<String> getTypeByCode(@Param("code") String code);

    List<String> getCodeList(AdvertDTO advertDTO);

    List<Advert> getAdvertListByCode(@Param("code") String code);

    /**
     * AdUpdateScheduledTask sets every advert returned here to the PUTAWAY status.
     */
    List<Advert> selectSchedule();
}
