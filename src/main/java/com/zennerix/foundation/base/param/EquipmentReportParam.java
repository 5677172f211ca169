/*
 * Body of a device report. The identify part supplies the lookup keys; the other fields feed the
 * stored profile and its change hashes, with appList and addressBook saved as JSON.
 */
package com.zennerix.foundation.base.param;

import com.zennerix.foundation.base.bo.EquipmentAppExtBO;
import com.zennerix.foundation.base.bo.EquipmentIdentifyBO;
import com.zennerix.newidea.component.vo.BaseParam;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@ApiModel("设备信息上报入参")
@Data
@EqualsAndHashCode(callSuper = true)
public class EquipmentReportParam extends BaseParam {

    /**
     * May be null, in which case buildReport substitutes a fresh EquipmentIdentifyBO instead of
     * failing.
     */
    @ApiModelProperty(value = "设备标识")
    private EquipmentIdentifyBO identify;

    @ApiModelProperty(value = "应用扩展信息")
    private EquipmentAppExtBO appExt;

    @ApiModelProperty(value = "品牌")
    private String brand;

    @ApiModelProperty(value = "机型")
    private String model;

    @ApiModelProperty(value = "系统版本")
    private String osVersion;

    @ApiModelProperty(value = "渠道")
    private String channel;

    /**
     * Its List hashCode depends on order, so the same apps sent in another order count as a
     * change.
     */
    @ApiModelProperty(value = "已安装应用列表")
    private List<String> appList;

    @ApiModelProperty(value = "通讯录")
    private List<String> addressBook;
}
