/*
 * Pairs a user id with a news id as one key.
 */
package com.zennerix.newidea.wanzhuan.news.vo;

import lombok.Data;

@Data
public class NewsBlackKey {
    private Long userId;
    private Long newsId;
}
