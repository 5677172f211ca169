/*
 * Holds a weighted tag for one user with its update time.
 */
package com.zennerix.newidea.wanzhuan.news.vo;

import java.util.Date;

import lombok.Data;

@Data
public class UserTag {
    private Long id;
    private Long userId;
    private String tag;
    private Integer weight;
    private Date updateTime;
}
