/*
 * Links one admin user id to one role id.
 */
package com.zennerix.newidea.wanzhuan.security.vo;

import lombok.Data;

@Data
public class AdminUserRole {
    private Integer id;

    private Long userId;

    private Integer roleId;
}
