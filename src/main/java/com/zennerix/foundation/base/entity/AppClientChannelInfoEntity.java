/*
 * Channel row under an app; a client sends its channelCode, which is resolved together with appId
 * to this id during version checks.
 */
package com.zennerix.foundation.base.entity;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;

/**
 * app 渠道信息，表 app_client_channel_info
 */
@Data
public class AppClientChannelInfoEntity {

    @ApiModelProperty(value = "主键，编辑时必填")
    private Long id;

    @ApiModelProperty(value = "应用ID")
    private Long appId;

    @ApiModelProperty(value = "渠道编码，客户端上报的渠道")
    private String channelCode;

    @ApiModelProperty(value = "渠道名称")
    private String channelName;

    @ApiModelProperty(value = "创建时间", hidden = true)
    private Date createTime;

    @ApiModelProperty(value = "修改时间", hidden = true)
    private Date modifyTime;
}
