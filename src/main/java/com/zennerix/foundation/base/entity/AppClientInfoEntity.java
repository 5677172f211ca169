/*
 * App row that owns channels and versions; admin deletion removes those child rows first. The same
 * fields serve as admin save input and, through the DTO subclass, as query output.
 */
package com.zennerix.foundation.base.entity;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;

/**
 * app 信息，表 app_client_info
 */
@Data
public class AppClientInfoEntity {

    @ApiModelProperty(value = "主键，编辑时必填")
    private Long id;

    @ApiModelProperty(value = "应用名称")
    private String appName;

    @ApiModelProperty(value = "应用包名")
    private String packageName;

    @ApiModelProperty(value = "平台类型，1：H5,2：android,3：IOS")
    private Byte platform;

    @ApiModelProperty(value = "描述")
    private String description;

    @ApiModelProperty(value = "创建时间", hidden = true)
    private Date createTime;

    @ApiModelProperty(value = "修改时间", hidden = true)
    private Date modifyTime;
}
