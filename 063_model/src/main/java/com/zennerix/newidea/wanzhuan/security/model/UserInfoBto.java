package com.zennerix.newidea.wanzhuan.security.model;

import lombok.Data;

/**
 * 后台用户查询条件
 */
@Data
public class UserInfoBto {
    private String startTime;

    private String endTime;
}
