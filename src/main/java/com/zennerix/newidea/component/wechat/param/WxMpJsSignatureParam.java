package com.zennerix.newidea.component.wechat.param;

import lombok.Data;

/**
 * 获取微信 JS-SDK 签名的参数
 */
@Data
public class WxMpJsSignatureParam {

    private String scene;

    /**
     * 调用 JS-SDK 的页面地址，须在公众号的 JS 安全域名下
     */
    private String url;
}
