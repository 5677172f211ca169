package com.zennerix.newidea.wanzhuan.advertisement.model;

import lombok.Data;

/**
 * 广告
 */
@Data
public class Advert {
    private Long id;
    /** 广告编码 */
    private String code;
    /** 广告类型，见 AdvertTypeEnum */
    private Byte type;
    /** 广告跳转地址 */
    private String address;
    /** 状态，见 AdvertStatusEunm */
    private Byte status;
}
