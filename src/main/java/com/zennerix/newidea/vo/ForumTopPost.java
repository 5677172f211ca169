/*
 * Lombok bean holding a pinned note's id, area code and display time.
 */
package com.zennerix.newidea.vo;

import lombok.Data;

import java.util.Date;

/**
 * 用户置顶的小纸条
 */
@Data
public class ForumTopPost {
    private Long id;
    private String areaCode;
    private Date displayTime;
}
