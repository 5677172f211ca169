/*
 * Carries page number, page size and a news id.
 */
package com.zennerix.newidea.wanzhuan.news.vo;

import lombok.Data;

@Data
public class NewsInformDTO {
    private Integer curPage;
    private Integer pageSize;
    private Long newsId;
}
