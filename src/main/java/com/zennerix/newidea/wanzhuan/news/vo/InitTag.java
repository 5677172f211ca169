/*
 * Holds a tag string with an integer weight and an id.
 */
package com.zennerix.newidea.wanzhuan.news.vo;

import lombok.Data;

@Data
public class InitTag {
    private Long id;
    private String tag;
    private Integer weight;
}
