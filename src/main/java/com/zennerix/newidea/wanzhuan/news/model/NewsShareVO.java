/*
 * Carries an id, a userId and an Integer rewards sum.
 */
package com.zennerix.newidea.wanzhuan.news.model;

import lombok.Data;

/** 用户一天的分享奖励合计 */
@Data
public class NewsShareVO {
    private Long id;
    private Long userId;
    private Integer rewards;
}
