/*
 * Holds a user's chosen kind id with a sort number.
 */
package com.zennerix.newidea.wanzhuan.news.vo;

import lombok.Data;

@Data
public class UserHobby {
    private Long id;
    private Long userId;
    private Integer kindId;
    private Integer sortNo;
}
