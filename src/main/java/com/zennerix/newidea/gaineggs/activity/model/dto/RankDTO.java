/*
 * Returns a leaderboard view: the caller's avatar, rank and own value, plus the ranked entry list.
 */
package com.zennerix.newidea.gaineggs.activity.model.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
@ApiModel("排行榜返回体")
public class RankDTO {

    @ApiModelProperty("用户头像")
    private String headImg;

    @ApiModelProperty("用户排名")
    private Integer rank;

    /**
     * Typed as String, unlike the Integer rank, so it does not sort numerically as it stands.
     */
    @ApiModelProperty("用户自身数据")
    private String num;

    @ApiModelProperty("排行榜列表")
    private List<RankItemDTO> itemDTOS;
}
