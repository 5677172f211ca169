/*
 * Links one role id to one permission id.
 */
package com.zennerix.newidea.wanzhuan.security.vo;

import lombok.Data;

@Data
public class AdminRolePerm {
    private Integer id;

    private Integer roleId;

    private Integer permId;
}
