/*
 * Holds one news category: id, name and sort number.
 */
package com.zennerix.newidea.wanzhuan.news.model;

import lombok.Data;

@Data
public class NewsKind {
    private Integer id;
    private String name;
    private Integer sortNo;
}
