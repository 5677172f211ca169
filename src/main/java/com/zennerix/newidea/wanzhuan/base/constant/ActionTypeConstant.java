/*
 * Boxed Byte codes for two WeChat share actions, numbered 1 and 2.
 */
package com.zennerix.newidea.wanzhuan.base.constant;

public class ActionTypeConstant {

    /**分享微信*/
    public static final Byte SHARE_WECHAT = 1;

    /**分享朋友圈*/
    public static final Byte SHARE_WECHAT_MOMENTS = 2;
}
