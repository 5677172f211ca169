/*
 * Swagger-documented leaderboard row with an avatar, an integer rank and the user's figure kept as
 * a string.
 */
package com.zennerix.newidea.gaineggs.activity.model.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel("排行榜条目")
public class RankItemDTO {

    @ApiModelProperty("用户头像")
    private String headImg;

    @ApiModelProperty("排名")
    private Integer rank;

    @ApiModelProperty("用户数据")
    private String num;
}
