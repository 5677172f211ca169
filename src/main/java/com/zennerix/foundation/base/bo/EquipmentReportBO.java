/*
 * Bundles the result of a device report: the new-device flag, the id, the incoming parameter
 * object, and the identifier maps before and after MD5 processing.
 */
package com.zennerix.foundation.base.bo;

import com.zennerix.foundation.base.param.EquipmentReportParam;

import java.util.Map;

import lombok.Data;
import lombok.ToString;
import lombok.extern.slf4j.Slf4j;

@Data
@ToString
@Slf4j
public class EquipmentReportBO {

    private Boolean isNewDevice;

    private Long equipmentId;

    private EquipmentReportParam sourceParam;

    /**
     * 设备类型参数，需要经过 MD5处理
     */
    private Map<String, String> identifyParamMap;

    /**
     * 经过 MD5处理后的设备类型参数
     */
    private Map<String, String> md5IdentifyParamMap;

    /**
     * Keeps the given references, so the maps are not copied.
     */
    public EquipmentReportBO(Boolean isNewDevice, Long equipmentId, EquipmentReportParam sourceParam, Map<String, String> identifyParamMap, Map<String, String> md5IdentifyParamMap) {
        this.isNewDevice = isNewDevice;
        this.equipmentId = equipmentId;
        this.sourceParam = sourceParam;
        this.identifyParamMap = identifyParamMap;
        this.md5IdentifyParamMap = md5IdentifyParamMap;
    }

    public EquipmentReportBO() {
    }
}
