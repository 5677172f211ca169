/*
 * Carries the title, image URL and jump URL of a gift prize; Lombok generates accessors and a
 * builder but no no-argument constructor.
 */
package com.zennerix.newidea.gaineggs.activity.model.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Builder;
import lombok.Data;

@Data
@Builder
@ApiModel(description = "幸运转盘抽奖礼品信息")
public class LuckyLotteryGiftDTO {

    @ApiModelProperty("礼品标题")
    private String title;

    @ApiModelProperty("礼品图片")
    private String giftUrl;

    @ApiModelProperty("跳转地址")
    private String jumpUrl;
}
