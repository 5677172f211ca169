/*
 * Carries the base fields a client sends with every API request: platform code, app version,
 * channel, device ID, client time and source app code. Lombok generates the accessors, and its
 * equals, hashCode and toString include the parent bean's fields. merge lets one parameter object
 * take over all six of these fields from another.
 */
package com.zennerix.newidea.component.param;

import com.zennerix.newidea.component.vo.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.util.Objects;

@ApiModel(description = "客户端请求API需要传递的基础参数，用来后续定位问题和进行相关逻辑处理")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class BasicParam extends BaseBean {

    @ApiModelProperty(value="基础参数：平台类型,1:ANDROID,2:IOS,3:WEB,4:快应用,5:小程序",required = true)
    private Integer platform;

    @ApiModelProperty(value="基础参数：当前APP的上线版本",required = true)
    private String curVer;

    @ApiModelProperty(value="基础参数：请求渠道来源",required = true)
    private String chnl;

    @ApiModelProperty(value="基础参数：设备ID",required = true)
    private Long devcId;

    @ApiModelProperty(value="基础参数：客户端时间",required = true)
    private Long cliTime;

    @ApiModelProperty(value="基础参数：请求来源的应用编码",required = true)
    private String srcApp;

    /**
     * 用传入参数的基础字段覆盖当前的基础字段
     * @param param 来源基础参数，为空时不做处理
     */
    public void merge(BasicParam param) {
        // A null source leaves this object unchanged; otherwise all six fields are overwritten,
        // nulls included, so missing values in the source clear existing ones.
        if (Objects.nonNull(param)) {
            this.platform = param.getPlatform();
            this.curVer = param.getCurVer();
            this.chnl = param.getChnl();
            this.devcId = param.getDevcId();
            this.cliTime = param.getCliTime();
            this.srcApp = param.getSrcApp();
        }
    }
}
