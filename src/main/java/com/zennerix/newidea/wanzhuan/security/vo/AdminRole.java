/*
 * An admin role with its name, unique code, and the ids and times of its creation and last update.
 */
package com.zennerix.newidea.wanzhuan.security.vo;

import lombok.Data;

import java.util.Date;

/**
 * 后台角色
 */
@Data
public class AdminRole {
    private Integer id;

    private String name;

    /**
     * 角色唯一标示
     */
    private String roleCode;

    private Date createTime;

    private Long createUser;

    private Date updateTime;

    private Long updateUser;
}
