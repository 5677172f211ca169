/*
 * Adds addTime and a types string to the MPArticleBlackKey id pair.
 */
package com.zennerix.newidea.wanzhuan.news.vo;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MPArticleBlack extends MPArticleBlackKey {
    private Date addTime;
    private String types;
}
