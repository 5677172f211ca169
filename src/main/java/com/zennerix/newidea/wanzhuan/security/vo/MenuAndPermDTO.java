/*
 * Menu and permission ids submitted together for one role.
 */
package com.zennerix.newidea.wanzhuan.security.vo;

import lombok.Data;

import java.util.List;

@Data
public class MenuAndPermDTO {
    private Integer roleId;

    private List<Integer> menuIds;

    private List<Integer> permIds;
}
