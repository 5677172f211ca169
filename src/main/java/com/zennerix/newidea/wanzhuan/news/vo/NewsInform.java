/*
 * Holds one inform record for a news item: user, content, result, reply, operator and link URL.
 */
package com.zennerix.newidea.wanzhuan.news.vo;

import lombok.Data;

@Data
public class NewsInform {
    private Long id;
    private Long newsId;
    private Long userId;
    private String content;
    private String result;
    private String reply;
    private Long operator;
    private String linkUrl;
}
