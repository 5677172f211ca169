/*
 * Stored device profile, with the app list and address book kept as JSON text. The five hash
 * fields are computed from each report and compared as one set to decide whether the row is
 * rewritten.
 */
package com.zennerix.foundation.base.entity;

import java.util.Date;

import lombok.Data;

/**
 * 设备信息，表 equipment_info；各 hash 用于判断上报内容是否变化
 */
@Data
public class EquipmentInfoEntity {

    private Long id;

    private Byte platform;

    private String brand;

    private String model;

    private String osVersion;

    private String channel;

    private Boolean enableNotification;

    private Boolean enableContactsList;

    private String appList;

    private String addressBook;

    private Integer infoHash;

    private Integer identifyHash;

    private Integer appExtHash;

    private Integer appListHash;

    private Integer addressBookHash;

    private Date createTime;

    private Date modifyTime;
}
