/*
 * Describes a lottery wheel as its list of options and the one that was drawn; outside this
 * package it is built through Lombok's builder or the no-argument constructor.
 */
package com.zennerix.newidea.gaineggs.activity.model.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@NoArgsConstructor
@Builder
@ApiModel(description = "抽奖信息")
public class LuckyLotteryDTO {

    /**
     * Zero-based, so it indexes straight into itemList.
     */
    @ApiModelProperty("中奖的选项索引下表，从0开始")
    private Integer matchIndex;

    @ApiModelProperty("抽奖选项信息")
    private List<LuckyLotteryItemDTO> itemList;
}
