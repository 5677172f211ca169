/*
 * Admin user plus the inputs of a password change and a role assignment; equality includes the
 * parent's fields.
 */
package com.zennerix.newidea.wanzhuan.security.model;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class AdminUserDTO extends AdminUser {
    private static final long serialVersionUID = 1L;

    private String oldPassword;

    private String newPassword;

    /**
     * 角色id，多个以逗号分隔
     */
    private String roleId;
}
