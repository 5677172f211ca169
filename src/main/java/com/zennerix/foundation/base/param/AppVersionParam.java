/*
 * Input of the client version check; version is compared numerically per dot segment, and a blank
 * channel skips the channel lookup.
 */
package com.zennerix.foundation.base.param;

import com.zennerix.newidea.component.vo.BaseParam;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

@ApiModel("app 版本检查入参")
@Data
@EqualsAndHashCode(callSuper = true)
public class AppVersionParam extends BaseParam {

    @ApiModelProperty(value = "应用ID", required = true)
    private Long appId;

    @ApiModelProperty(value = "渠道编码")
    private String channel;

    @ApiModelProperty(value = "当前版本号，如 1.2.0", required = true)
    private String version;
}
