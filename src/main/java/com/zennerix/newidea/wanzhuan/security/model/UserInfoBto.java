/*
 * User fields plus start and end time text used as query bounds.
 */
package com.zennerix.newidea.wanzhuan.security.model;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 后台用户查询条件与结果行
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class UserInfoBto extends User {
    private String startTime;

    private String endTime;
}
