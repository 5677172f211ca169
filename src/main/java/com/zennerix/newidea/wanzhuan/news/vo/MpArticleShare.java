/*
 * Links an article id to a user id under its own id.
 */
package com.zennerix.newidea.wanzhuan.news.vo;

import lombok.Data;

@Data
public class MpArticleShare {
    private Long id;
    private Long articleId;
    private Long userId;
}
