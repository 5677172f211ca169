/*
 * Lombok bean whose generated equals and hashCode compare both ids together, so it can serve as a
 * composite key.
 */
package com.zennerix.newidea.vo;

import lombok.Data;

/**
 * 已推荐新闻的主键：用户ID + 新闻ID
 */
@Data
public class NewsRecommendedKey {
    private Long userId;
    private Long newsId;
}
