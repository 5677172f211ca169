/*
 * Lombok bean with user and news ids, whose generated equals treats two records as equal only when
 * both ids match.
 */
package com.zennerix.newidea.vo;

import lombok.Data;

/**
 * 用户阅读新闻的记录
 */
@Data
public class NewsRecord {
    private Long userId;
    private Long newsId;
}
