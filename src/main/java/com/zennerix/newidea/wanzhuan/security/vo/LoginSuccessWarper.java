/*
 * Token and names returned to the admin after a successful login.
 */
package com.zennerix.newidea.wanzhuan.security.vo;

import lombok.Data;

/**
 * 后台登录成功的返回
 */
@Data
public class LoginSuccessWarper {
    private String token;

    private String userName;

    private String realName;
}
