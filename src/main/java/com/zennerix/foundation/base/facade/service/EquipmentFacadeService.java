package com.zennerix.foundation.base.facade.service;

import com.zennerix.foundation.base.facade.bo.EquipmentBO;

/**
 * 设备对外提供的API
 **/
public interface EquipmentFacadeService {


    /**
     * 上报设备信息，返回设备唯一ID
     * @param equipment         设备信息
     * @return                  设备唯一ID
     */
    Long reportEquipment(EquipmentBO equipment);

}
