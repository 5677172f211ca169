package com.zennerix.newidea.component.payment.enums;

/**
 * 应用的类型
 */
public enum ApplicationTypeEnum {
    /** app, 第三方app */
    APP,
    /** 小程序 */
    APPLET,
    /** H5 */
    WEB,
    /** 公众号 */
    MP
}
