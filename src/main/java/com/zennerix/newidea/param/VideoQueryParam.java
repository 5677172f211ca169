/*
 * Carries the user ID and requested page size for a video list query, as a Swagger-documented
 * bean.
 */
package com.zennerix.newidea.param;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 视频列表查询参数
 */
@ApiModel(description = "视频列表查询参数")
public class VideoQueryParam {
    @ApiModelProperty(value = "用户ID", required = true)
    private Long userId;

    /**
     * Starts at 12 when the client sends no value; the setter stores whatever it gets unchanged.
     */
    @ApiModelProperty(value = "获取视频的数量，默认为12。如果超过12条将强制设置为12", required = true)
    private int pageSize = 12;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
