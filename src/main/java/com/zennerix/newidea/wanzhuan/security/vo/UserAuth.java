/*
 * A user's login identity row: type, identifier and credential, keyed by user id.
 */
package com.zennerix.newidea.wanzhuan.security.vo;

import lombok.Data;

/**
 * 用户登录标识：类型、标识（手机号或三方账号）和凭证
 */
@Data
public class UserAuth {
    private Long id;

    private Long userId;

    private Byte type;

    private String identifier;

    private String credential;
}
