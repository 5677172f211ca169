/*
 * User details shown to the client and cached, without device and channel fields; the field
 * nickame keeps that spelling, which is also its serialized key.
 */
package com.zennerix.newidea.wanzhuan.security.model;

import lombok.Data;

import java.util.Date;

/**
 * 用户信息（客户端展示及redis缓存）
 */
@Data
public class UserInfoDTO {
    private Long id;

    private String nickame;

    private String headImg;

    private Integer age;

    private Byte sex;

    private String phone;

    private String qq;

    private String weixin;

    private String weibo;

    private Byte state;

    private Byte level;

    private Byte isNew;

    private String token;

    private String refreshToken;

    private Long expireTime;

    private Date createTime;
}
