/*
 * Role with no extra fields; equality includes the parent's fields.
 */
package com.zennerix.newidea.wanzhuan.security.vo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class AdminRoleBto extends AdminRole {
}
