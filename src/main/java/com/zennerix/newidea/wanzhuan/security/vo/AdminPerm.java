/*
 * One admin permission identified by its code string.
 */
package com.zennerix.newidea.wanzhuan.security.vo;

import lombok.Data;

/**
 * 后台权限
 */
@Data
public class AdminPerm {
    private Integer id;

    /**
     * 权限标识，如admin:user
     */
    private String code;
}
