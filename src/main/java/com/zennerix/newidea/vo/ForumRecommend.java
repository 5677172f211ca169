/*
 * Lombok bean carrying a recommended forum item's id, user id, display time and hot score.
 */
package com.zennerix.newidea.vo;

import lombok.Data;

import java.util.Date;

@Data
public class ForumRecommend {
    private Long id;
    private Long userId;
    private Date displayTime;
    private Integer hotScore;
}
