/*
 * An admin account as stored and cached, serializable, with login name, password, contact, status
 * and the time it was loaded into cache.
 */
package com.zennerix.newidea.wanzhuan.security.model;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 后台管理用户
 */
@Data
public class AdminUser implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;

    private String username;

    private String password;

    private String name;

    private String phone;

    /**
     * 0：正常，其他：禁用或删除
     */
    private Byte status;

    /**
     * Last change time and the user who made that change.
     */
    private Date updateTime;

    private String updateUser;

    /**
     * 载入缓存的时间
     */
    private Date resetTime;
}
