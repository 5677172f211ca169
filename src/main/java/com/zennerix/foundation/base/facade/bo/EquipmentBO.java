/*
 * Serializable holder for the identifiers a client device reports; most raw identifiers have an
 * MD5 counterpart, and a platform code tells which group applies. Lombok @Data generates
 * accessors, equals, hashCode and toString.
 */
package com.zennerix.foundation.base.facade.bo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 设备唯一码
 *
 **/

@Data
public class EquipmentBO implements Serializable {

    @ApiModelProperty(value = "android:表示唯一值，不同手机返回不同（ IOS_DEVICE_ID/MAC 等 ），本文档中主要用于表示设备唯一码。重置系统不会重置，需要申请权限后获取。")
    private String imei;

    /**
     * hidden = true keeps this field out of the generated Swagger docs, as with the other hidden
     * MD5 fields.
     */
    @ApiModelProperty(value = "android imei MD5加密结果", hidden = true)
    private String imeiMd5;

    @ApiModelProperty(value = "android：安卓系统初始化时创建一次，重置系统会被重置")
    private String androidId;

    @ApiModelProperty(value = "android id MD5加密结果", hidden = true)
    private String androidIdMd5;

    @ApiModelProperty(value = "oaid：匿名设备标识符")
    private String oaid;

    @ApiModelProperty(value = "oaidMd5:匿名设备表示符Md5")
    private String oaidMd5;

    @ApiModelProperty(value = "mac:mac地址")
    private String mac;

    @ApiModelProperty(value = "macMd5:mac地址MD5")
    private String macMd5;

    @ApiModelProperty(value = "ios:广告追踪ID")
    private String idfa;

    @ApiModelProperty(value = "ios:idfa MD5加密结果", hidden = true)
    private String idfaMd5;

    @ApiModelProperty(value = "ios:ios设备ID")
    private String iosId;

    @ApiModelProperty(value = "iosMd5:ios设备ID MD5加密结果")
    private String iosIdMd5;

    /**
     * Only the Swagger metadata marks this required: 1 is Android, 2 is iOS, and this class
     * enforces neither.
     */
    @ApiModelProperty(value = "基础参数：平台类型,1:ANDROID,2:IOS",required = true)
    private Integer platform;

}
