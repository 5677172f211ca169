/*
 * Holds the common parameters a client sends with an API call (platform, app version, channel,
 * device ID, client time and server API version), each behind a plain getter and setter. It
 * extends BaseBean and carries Swagger annotations so these fields show up in the generated API
 * docs.
 */
package com.zennerix.newidea.param;

import com.zennerix.newidea.component.vo.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

//用于统一管理api的访问参数格式
@ApiModel(description = "api传递的通用基础参数")
public class BasicParam extends BaseBean {

    /**
     * Primitive int, so a request that leaves it out reads as 0, which matches none of the listed
     * platform codes 1, 2 or 3.
     */
    @ApiModelProperty("通用参数：平台类型,1:ANDROID,2:IOS,3:WEB")
    private int platform;

    @ApiModelProperty("通用参数：当前APP的上线版本")
    private String curVer;

    @ApiModelProperty("通用参数：请求渠道来源")
    private String chnl;

    @ApiModelProperty("通用参数：设备编号")
    private String devcId;

    /**
     * Boxed Long, so it stays null when the client omits it.
     */
    @ApiModelProperty("通用参数：客户端时间")
    private Long cliTime;

    @ApiModelProperty("通用参数：当前服务端API的版本")
    private String version;

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getCurVer() {
        return curVer;
    }

    public void setCurVer(String curVer) {
        this.curVer = curVer;
    }

    public String getChnl() {
        return chnl;
    }

    public void setChnl(String chnl) {
        this.chnl = chnl;
    }

    public String getDevcId() {
        return devcId;
    }

    public void setDevcId(String devcId) {
        this.devcId = devcId;
    }

    public Long getCliTime() {
        return cliTime;
    }

    public void setCliTime(Long cliTime) {
        this.cliTime = cliTime;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
