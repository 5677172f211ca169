/*
 * Pairs a user id with an article id as one key.
 */
package com.zennerix.newidea.wanzhuan.news.vo;

import lombok.Data;

@Data
public class MPArticleBlackKey {
    private Long userId;
    private Long articleId;
}
