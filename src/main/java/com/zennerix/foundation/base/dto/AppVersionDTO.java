/*
 * Update offer returned by the version check; the text and download link come from the newest
 * eligible version only.
 */
package com.zennerix.foundation.base.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@ApiModel("app 版本更新信息")
@Data
public class AppVersionDTO {

    @ApiModelProperty(value = "最新版本号")
    private String version;

    @ApiModelProperty(value = "更新内容")
    private String content;

    @ApiModelProperty(value = "下载地址")
    private String downloadUrl;

    @ApiModelProperty(value = "是否强制更新：当前版本之后任一版本要求强制更新即为true")
    private Boolean forceUpdate;
}
