/*
 * Holds raw Android and iOS device identifiers next to their MD5 variants, all as nullable Strings
 * with Lombok accessors; the MD5 fields are hidden from the generated API docs.
 */
package com.zennerix.foundation.base.bo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class EquipmentIdentifyBO {

    /**
     * Nothing here requires one platform's fields to be filled, so Android and iOS values can
     * coexist or all stay null.
     */
    @ApiModelProperty(value = "android:表示唯一值，不同手机返回不同（ IOS_DEVICE_ID/MAC 等 ），本文档中主要用于表示设备唯一码。重置系统不会重置，需要申请权限后获取。")
    private String imei;

    @ApiModelProperty(value = "android imei MD5加密结果", hidden = true)
    private String imeiMd5;

    @ApiModelProperty(value = "android：安卓系统初始化时创建一次，重置系统会被重置")
    private String androidId;

    @ApiModelProperty(value = "android id MD5加密结果", hidden = true)
    private String androidIdMd5;

    @ApiModelProperty(value = "oaid：匿名设备标识符")
    private String oaid;

    @ApiModelProperty(value = "mac:mac地址")
    private String mac;

    @ApiModelProperty(value = "ios:广告追踪ID")
    private String idfa;

    @ApiModelProperty(value = "ios:idfa MD5加密结果", hidden = true)
    private String idfaMd5;

    @ApiModelProperty(value = "ios:ios设备ID")
    private String iosId;

}
