/*
 * Carries page number, page size, an mpName and a status.
 */
package com.zennerix.newidea.wanzhuan.news.vo;

import lombok.Data;

@Data
public class SubscribeDTO {
    private Integer curPage;
    private Integer pageSize;
    private String mpName;
    private Byte status;
}
