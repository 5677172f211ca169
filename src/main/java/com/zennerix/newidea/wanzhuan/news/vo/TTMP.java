/*
 * Holds an mpId with its name, avatar and favorNum count.
 */
package com.zennerix.newidea.wanzhuan.news.vo;

import lombok.Data;

@Data
public class TTMP {
    private String mpId;
    private String mpName;
    private String avatar;
    private Integer favorNum;
}
