/*
 * Wraps a user's promotion link for the API; with only this constructor it has no no-args one.
 */
package com.zennerix.newidea.wanzhuan.security.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel(description = "用户推广链接")
public class RegisterMeta {

    @ApiModelProperty("推广链接（包含用户邀请码）")
    private String registerUrl;

    public RegisterMeta(String registerUrl) {
        this.registerUrl = registerUrl;
    }
}
