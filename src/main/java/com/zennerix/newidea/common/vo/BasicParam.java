/*
 * Shared request parameters that API calls carry alongside their own data, held as plain fields
 * with getters and setters; the Swagger annotations describe each field in the generated API docs.
 */
package com.zennerix.newidea.common.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 通用性的传递api参数
 */
@ApiModel(description = "api传递的通用基础参数")
public class BasicParam {

    @ApiModelProperty("通用参数：平台类型,1:ANDROID,2:IOS,3:WEB")
    private int platform;

    @ApiModelProperty("通用参数：访问接口的app版本")
    private int curVer;

    @ApiModelProperty("通用参数：请求渠道来源")
    private String chnl;

    /**
     * The device number is stored as an int, so it can hold only numeric values.
     */
    @ApiModelProperty("通用参数：设备编号")
    private int devcId;

    @ApiModelProperty("通用参数：客户端时间")
    private int cliTime;

    /**
     * Until set, the int fields read 0 while chnl reads null, so a 0 may mean the value was never
     * supplied.
     */
    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public int getCurVer() {
        return curVer;
    }

    public void setCurVer(int curVer) {
        this.curVer = curVer;
    }

    public String getChnl() {
        return chnl;
    }

    public void setChnl(String chnl) {
        this.chnl = chnl;
    }

    public int getDevcId() {
        return devcId;
    }

    public void setDevcId(int devcId) {
        this.devcId = devcId;
    }

    public int getCliTime() {
        return cliTime;
    }

    public void setCliTime(int cliTime) {
        this.cliTime = cliTime;
    }
}
