/*
 * Holds the request parameters of a news recommendation call as a Lombok @Data bean, so getters,
 * setters, equals, hashCode and toString are generated. Swagger annotations describe each field
 * for the API docs. When the client omits them, pagesize defaults to 20 and curPage to 0.
 */
package com.zennerix.newidea.param;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@ApiModel(description = "新闻推荐参数")
@Data
public class NewsQueryParam extends BasicParam implements IUserIdSharding {

    /**
     * 频道ID
     */
    @ApiModelProperty(value = "频道ID", required = true)
    private Long kindId;

    /**
     * 是否热门频道,根据配置的频道ID来判断
     */
    @ApiModelProperty(value = "是否热门频道,根据配置的频道ID来判断", hidden = true)
    private Integer isHot;

    /**
     * 刷新方式 up | down
     */
    @ApiModelProperty("推荐方式，1：下拉刷新，2：上拉刷新，首次进入为下拉刷新")
    private Byte type;

    /**
     * 拉取数量，默认20
     */
    @ApiModelProperty("拉取数量，默认20")
    private Integer pagesize = 20;

    /**
     * 当前是第几次请求（相当于页数），用于控制广告、小视频的插入
     */
    @ApiModelProperty("当前是第几次请求（相当于页数），用于控制广告、小视频的插入")
    private Integer curPage = 0;

    @ApiModelProperty(value = "当前请求的用户ID", required = true)
    private Long userId;

    @ApiModelProperty("当前用户的所属区域，用于进行地方新闻推荐")
    private String areaCode;

}
