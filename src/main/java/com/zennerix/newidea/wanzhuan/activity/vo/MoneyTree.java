/*
 * Lombok bean for one money tree output period. Besides the no-args form, the extra constructor
 * fills every field except id, which stays null.
 */
package com.zennerix.newidea.wanzhuan.activity.vo;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Date;

/**
 * 摇钱树（每棵树有一个产出时间段）
 */
@Data
@NoArgsConstructor
public class MoneyTree {
    private Long id;
    private Date startTime;
    private Date endTime;
    private Byte state;
    private Date createTime;

    public MoneyTree(Date startTime, Date endTime, Byte state, Date createTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.state = state;
        this.createTime = createTime;
    }
}
