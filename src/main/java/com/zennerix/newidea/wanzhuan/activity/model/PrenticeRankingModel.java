/*
 * Swagger-documented Lombok bean for one ranking entry, holding a masked phone number and an
 * avatar.
 */
package com.zennerix.newidea.wanzhuan.activity.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel(description = "高手排行榜")
public class PrenticeRankingModel {
    @ApiModelProperty("手机号（隐藏中间四位）")
    private String phone;
    @ApiModelProperty("头像")
    private String headImg;
}
