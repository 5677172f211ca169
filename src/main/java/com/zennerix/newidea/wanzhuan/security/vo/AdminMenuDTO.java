/*
 * A menu entry with its child entries, so a whole menu tree nests.
 */
package com.zennerix.newidea.wanzhuan.security.vo;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

@Data
@EqualsAndHashCode(callSuper = true)
public class AdminMenuDTO extends AdminMenu {
    private List<AdminMenuDTO> children;
}
