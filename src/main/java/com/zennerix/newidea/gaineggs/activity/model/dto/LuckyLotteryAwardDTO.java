/*
 * Holds one lucky-wheel draw outcome; Lombok @Data generates its accessors, equals, hashCode and
 * toString.
 */
package com.zennerix.newidea.gaineggs.activity.model.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

@Data
@ApiModel(description = "幸运大转盘抽奖中奖后的相关信息")
public class LuckyLotteryAwardDTO {

    @ApiModelProperty("奖励类型，1：鸡蛋奖励，2：粮食奖励 3 礼品 4 谢谢惠顾")
    private Integer awardType;

    /**
     * Described only for award types 1 and 2; type 3 uses the gift object instead.
     */
    @ApiModelProperty("1：鸡蛋奖励，2：粮食奖励")
    private BigDecimal num;

    @ApiModelProperty("3 礼品 返回信息")
    private LuckyLotteryGiftDTO luckyLotteryGiftDTO;
}
