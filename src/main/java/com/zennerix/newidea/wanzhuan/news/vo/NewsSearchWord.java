/*
 * Search word with a string id and sort number, filled by JsoupUtil.
 */
package com.zennerix.newidea.wanzhuan.news.vo;

import lombok.Data;

@Data
public class NewsSearchWord {
    private String id;
    private String name;
    private Integer sortNo;
}
