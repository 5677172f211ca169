/*
 * Holds what a successful login returns to the client, built through one of the constructors and
 * then adjusted with setters, with Swagger annotations documenting each field for the generated
 * API description.
 */
package com.zennerix.newidea.wanzhuan.security.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "登录成功后的元数据显示")
public class LoginMeta {

    @ApiModelProperty(value = "登录状态编码，512：用户需要进行手机号码绑定")
    private int code;

    @ApiModelProperty(value = "登录的用户信息")
    private UserInfoDTO user;
    
    @ApiModelProperty(value = "是否首次登录")
    private boolean isFirstLogin;

    @ApiModelProperty(value = "是否红包拉新活动邀请注册用户")
    private boolean redPacketInvite;

    /**
     * Leaves code at 0 and both flags false until setters change them.
     */
    public LoginMeta() {
    }

    public LoginMeta(UserInfoDTO user, boolean firstLogin) {
        this.user = user;
        this.isFirstLogin = firstLogin;
    }

    /**
     * Leaves code at 0 and isFirstLogin false.
     */
    public LoginMeta(UserInfoDTO user) {
        this.user = user;
    }

    /**
     * The only constructor that sets code; the others leave it at 0.
     */
    public LoginMeta(int code, UserInfoDTO user, boolean firstLogin){
        this.code = code;
        this.user = user;
        this.isFirstLogin = firstLogin;
    }

    /**
     * No constructor sets this flag, so it stays false unless setRedPacketInvite is called.
     */
    public boolean isRedPacketInvite() {
        return redPacketInvite;
    }

    public void setRedPacketInvite(boolean redPacketInvite) {
        this.redPacketInvite = redPacketInvite;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public UserInfoDTO getUser() {
        return user;
    }

    public void setUser(UserInfoDTO user) {
        this.user = user;
    }

    public boolean getIsFirstLogin() {
        return isFirstLogin;
    }

    public void setFirstLogin(boolean firstLogin) {
        isFirstLogin = firstLogin;
    }
}
