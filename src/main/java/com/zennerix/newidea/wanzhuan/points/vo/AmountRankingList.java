/*
 * Carries one row of an income ranking: a user's id and nickname, income amount, apprentice count
 * and rank position, each described for the Swagger docs.
 */
package com.zennerix.newidea.wanzhuan.points.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

@Data
@ApiModel(description = "收入排行榜")
public class AmountRankingList {
    @ApiModelProperty("用户ID")
    private Long userId;
    @ApiModelProperty("昵称")
    private String nickname;
    @ApiModelProperty("收入金额")
    private BigDecimal amount;
    @ApiModelProperty("徒弟数")
    private Integer apprentices;
    @ApiModelProperty("排名")
    private Integer ranking;
}
