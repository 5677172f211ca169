/*
 * Swagger-documented lottery option: an award type code and a BigDecimal amount, which the
 * property notes tie to egg and grain awards.
 */
package com.zennerix.newidea.gaineggs.activity.model.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

@Data
@ApiModel(description = "抽奖选项信息")
public class LuckyLotteryItemDTO {

    @ApiModelProperty("奖励类型，1：鸡蛋奖励，2：粮食奖励 3 礼品 4 谢谢惠顾")
    private Integer awardType;

    @ApiModelProperty("1：鸡蛋奖励，2：粮食奖励的数量")
    private BigDecimal num;
}
