/*
 * Version row scoped to an app and optionally to one channel; the version text is compared
 * numerically per dot segment, so 1.10 ranks above 1.9.
 */
package com.zennerix.foundation.base.entity;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;

/**
 * app 版本信息，表 app_client_version_info
 */
@Data
public class AppClientVersionInfoEntity {

    @ApiModelProperty(value = "主键，编辑时必填")
    private Long id;

    @ApiModelProperty(value = "应用ID")
    private Long appId;

    @ApiModelProperty(value = "渠道ID，为空表示所有渠道")
    private Long channelId;

    @ApiModelProperty(value = "版本号，如 1.2.0")
    private String version;

    @ApiModelProperty(value = "更新内容")
    private String content;

    @ApiModelProperty(value = "下载地址")
    private String downloadUrl;

    @ApiModelProperty(value = "是否强制更新")
    private Boolean forceUpdate;

    /**
     * A true value excludes the row from update offers and makes that same client version report
     * as under review; null counts as false.
     */
    @ApiModelProperty(value = "是否提包中（审核中的版本不推送更新）")
    private Boolean auditStatus;

    @ApiModelProperty(value = "创建时间", hidden = true)
    private Date createTime;

    @ApiModelProperty(value = "修改时间", hidden = true)
    private Date modifyTime;
}
