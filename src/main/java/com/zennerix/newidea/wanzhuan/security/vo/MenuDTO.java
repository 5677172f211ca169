/*
 * One node of a role's menu tree, children nested the same way.
 */
package com.zennerix.newidea.wanzhuan.security.vo;

import lombok.Data;

import java.util.List;

/**
 * 角色的菜单和权限树，checked为1表示已选中
 */
@Data
public class MenuDTO {
    private Integer id;

    private String name;

    private Integer checked;

    private List<MenuDTO> children;
}
