/*
 * Two push template kinds; PushMessage defaults to TRANSMISSION.
 */
package com.zennerix.newidea.wanzhuan.base.enums;

//推送模板消息枚举类
public enum TemplateTypeEnum {

    NOTIFCTION,
    TRANSMISSION
}
