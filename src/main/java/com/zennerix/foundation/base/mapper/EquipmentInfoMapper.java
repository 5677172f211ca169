/*
 * MyBatis mapper for device rows and their identifier registrations; identifier maps go from a
 * type key such as imeiMd5 to lowercase MD5 hex.
 */
package com.zennerix.foundation.base.mapper;

import com.zennerix.foundation.base.entity.EquipmentInfoEntity;

import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface EquipmentInfoMapper {

    /**
     * EquipmentService reads the id back after insert, so this statement must set the generated
     * key on the record.
     */
    int insert(EquipmentInfoEntity record);

    int updateById(EquipmentInfoEntity record);

    EquipmentInfoEntity selectById(Long id);

    /**
     * 任一标识（类型 -> MD5值）已登记的设备ID，最早登记的优先
     */
    Long selectIdByIdentify(@Param("identifies") Map<String, String> identifies);

    /**
     * 登记设备的标识，已登记的标识不变
     */
    int insertIdentify(@Param("equipmentId") Long equipmentId, @Param("identifies") Map<String, String> identifies);
}
