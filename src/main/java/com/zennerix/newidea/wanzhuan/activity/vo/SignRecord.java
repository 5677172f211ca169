/*
 * Lombok bean for one user's sign-in day: the date, its place in the streak, the coin reward and a
 * signed flag, all documented for Swagger.
 */
package com.zennerix.newidea.wanzhuan.activity.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

@Data
@ApiModel(description = "签到记录")
public class SignRecord {
    private Long id;
    private Long userId;
    @ApiModelProperty("签到日期")
    private Date signDate;
    @ApiModelProperty("连续签到的第几天")
    private Integer signDay;
    @ApiModelProperty("签到奖励金币")
    private Long signReward;
    @ApiModelProperty("是否已签到")
    private Boolean signFlag;
}
