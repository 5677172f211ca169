/*
 * Result of a device report: the stored device id, and whether this report created the record.
 */
package com.zennerix.foundation.base.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@ApiModel("设备唯一标识")
@Data
public class EquipmentInfoDTO {

    @ApiModelProperty(value = "设备唯一ID")
    private Long equipmentId;

    @ApiModelProperty(value = "是否首次上报的新设备")
    private Boolean newDevice;
}
