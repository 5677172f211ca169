/*
 * Paging input for the admin version list; omitted values default to page 1 with 10 rows.
 */
package com.zennerix.foundation.base.param.manage;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@ApiModel("app 版本列表入参")
@Data
public class AppVersionListParam {

    @ApiModelProperty(value = "应用ID，为空查全部")
    private Long appId;

    @ApiModelProperty(value = "页码")
    private long current = 1;

    @ApiModelProperty(value = "每页条数")
    private long size = 10;
}
