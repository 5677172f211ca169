/*
 * Holds one SMS template: type, name, placeholder content and a state byte.
 */
package com.zennerix.newidea.wanzhuan.base.vo;

import lombok.Data;

/**
 * 短信模板，content 中 {code} 为验证码，{0}、{1}... 为其他参数
 */
@Data
public class SmsTpl {

    private Long lid;

    private Byte type;

    private String name;

    private String content;

    private Byte state;
}
