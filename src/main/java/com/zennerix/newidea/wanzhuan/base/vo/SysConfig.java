/*
 * Holds one configuration row; flushCache caches the value only for in-use rows, and
 * SysConfigRedisImpl looks rows up by type and code.
 */
package com.zennerix.newidea.wanzhuan.base.vo;

import java.util.Date;

import lombok.Data;

/**
 * 系统参数配置，按类型（组）加编码取值
 */
@Data
public class SysConfig {

    private Long id;

    /** 参数类型，见 SysTypeEnum */
    private String type;

    private String code;

    private String name;

    private String value;

    /** 10失效，20生效 */
    private Byte state;

    private String remark;

    private Long operator;

    private Date createTime;

    private Date updateTime;
}
