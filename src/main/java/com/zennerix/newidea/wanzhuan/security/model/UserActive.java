/*
 * One day on which a user was active.
 */
package com.zennerix.newidea.wanzhuan.security.model;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Date;

/**
 * 用户活跃记录
 */
@Data
@NoArgsConstructor
public class UserActive {
    private Long id;

    private Long userId;

    private Date activeDate;

    /**
     * Sets user and date; id stays null for the database to assign.
     */
    public UserActive(Long userId, Date activeDate) {
        this.userId = userId;
        this.activeDate = activeDate;
    }
}
