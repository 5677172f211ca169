/*
 * Pairs one MPArticle with one TTMP in a single object.
 */
package com.zennerix.newidea.wanzhuan.news.vo;

import lombok.Data;

@Data
public class MPArticleUser4Client {
    private MPArticle article;
    private TTMP mp;
}
