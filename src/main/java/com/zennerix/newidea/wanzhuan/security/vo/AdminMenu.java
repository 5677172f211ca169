/*
 * One admin menu entry with its path, parent menu id and depth level.
 */
package com.zennerix.newidea.wanzhuan.security.vo;

import lombok.Data;

/**
 * 后台菜单
 */
@Data
public class AdminMenu {
    private Integer id;

    private String name;

    private String path;

    /**
     * 父级菜单id
     */
    private Integer parentId;

    private Integer level;
}
