/*
 * Holds a search name string saved under a user id.
 */
package com.zennerix.newidea.wanzhuan.news.vo;

import lombok.Data;

@Data
public class UserSearchRecord {
    private Long id;
    private Long userId;
    private String name;
}
