/*
 * Carries the request metadata shared by API calls (send time, device code and calling platform)
 * on top of whatever BaseBean supplies, with Swagger annotations documenting each field.
 */
package com.zennerix.newidea.component.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "api通用传输参数")
public class BaseParam  extends BaseBean {

    /**
     * The required flag only documents the field; nothing here rejects a null timestamp.
     */
    @ApiModelProperty(value = "请求发起的时间戳", required = true)
    private Long timestamp;

    @ApiModelProperty(value = "请求发起的设备编码")
    private String devcId;

    @ApiModelProperty(value = "发起请求的平台", allowableValues ="1：H5,2：android,3：IOS")
    private Byte platform;

    public Byte getPlatform() {
        return platform;
    }

    /**
     * Stores any byte or null; the documented values 1 to 3 are not checked.
     */
    public void setPlatform(Byte platform) {
        this.platform = platform;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public String getDevcId() {
        return devcId;
    }

    public void setDevcId(String devcId) {
        this.devcId = devcId;
    }
}
