/*
 * Carries page number and size plus title, type and status values.
 */
package com.zennerix.newidea.wanzhuan.news.vo;

import lombok.Data;

@Data
public class NewsDTO {
    private Integer curPage;
    private Integer pageSize;
    private String title;
    private Byte type;
    private Byte status;
}
