/*
 * Input for login and registration by phone or third-party account, with password or SMS code,
 * profile and device details, the registration channel and an optional inviter's id.
 */
package com.zennerix.newidea.wanzhuan.security.model;

import lombok.Data;

/**
 * 登录、注册参数
 */
@Data
public class LoginInfo {
    /**
     * 静默注册的用户id
     */
    private Long id;

    /**
     * 1：手机号，2：QQ，3：微信，4：微博
     */
    private Byte type;

    /**
     * loginName and password are read together with type, which tells what kind of account the
     * name is.
     */
    private String loginName;

    private String password;

    /**
     * 短信验证码
     */
    private String code;

    private Boolean resetPwd;

    private String phone;

    private String nickname;

    private String headImg;

    private String equipment;

    private String phonemodel;

    private String registeredaddress;

    /**
     * 邀请码（邀请人用户id）
     */
    private Long inviteCode;

    private Byte regChannel;
}
