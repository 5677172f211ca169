/*
 * Lombok bean for a carousel banner, holding an integer id, position type, status, and add and
 * update timestamps.
 */
package com.zennerix.newidea.wanzhuan.advertisement.vo;

import lombok.Data;

import java.util.Date;

/**
 * 轮播图
 */
@Data
public class Banner {
    private Integer id;
    /** 位置，见 BannerEunm */
    private Byte bannerType;
    private Byte status;
    private Date addTime;
    private Date updateTime;
}
