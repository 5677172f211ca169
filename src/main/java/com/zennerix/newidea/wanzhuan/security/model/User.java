/*
 * A user account with profile, linked third-party ids, the device and channel it registered from,
 * state, level, tokens and login times.
 */
package com.zennerix.newidea.wanzhuan.security.model;

import lombok.Data;

import java.util.Date;

/**
 * 用户
 */
@Data
public class User {
    private Long id;

    private String nickname;

    private String headImg;

    private Integer age;

    private Byte sex;

    private String phone;

    private String qq;

    private String weixin;

    private String weibo;

    private String equipment;

    private String phoneModel;

    private String registeredAddress;

    private String registerClient;

    private Long channelId;

    /**
     * 0：游客（静默注册），1：注册用户
     */
    private Byte state;

    private Byte level;

    private Byte isNew;

    /**
     * Token pair issued to the user, held on the user row next to its expiry.
     */
    private String token;

    private String refreshtoken;

    /**
     * token过期时间（毫秒）
     */
    private Long expiretime;

    private Date lastLoginTime;

    private Date createTime;
}
