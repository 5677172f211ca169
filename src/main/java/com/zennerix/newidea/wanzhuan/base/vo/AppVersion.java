/*
 * Holds one app release: mobile type, version text, download URL, release notes, force-update flag
 * and creation time.
 */
package com.zennerix.newidea.wanzhuan.base.vo;

import java.util.Date;

import lombok.Data;

/**
 * APP版本信息
 */
@Data
public class AppVersion {

    private Integer id;

    /** 手机类型，1：安卓，2：IOS */
    private Integer mobileType;

    private String version;

    private String downloadUrl;

    /** 更新说明 */
    private String content;

    /** 是否强制升级 */
    private Byte forceUpdate;

    private Date createTime;
}
