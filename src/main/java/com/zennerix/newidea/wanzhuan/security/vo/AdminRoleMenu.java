/*
 * Links one role id to one menu id.
 */
package com.zennerix.newidea.wanzhuan.security.vo;

import lombok.Data;

@Data
public class AdminRoleMenu {
    private Long id;

    private Integer roleId;

    private Integer menuId;
}
