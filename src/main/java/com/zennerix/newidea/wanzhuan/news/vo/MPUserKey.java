/*
 * Pairs a numeric uid with an mpId string as one key.
 */
package com.zennerix.newidea.wanzhuan.news.vo;

import lombok.Data;

@Data
public class MPUserKey {
    private Long uid;
    private String mpId;
}
