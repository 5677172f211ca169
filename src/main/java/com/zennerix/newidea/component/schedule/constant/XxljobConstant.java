/*
 * Shared constants: the name the xxl-job handler is registered under, and the fallback text for
 * unset descriptions and authors.
 */
package com.zennerix.newidea.component.schedule.constant;

/**
 * <p>
 * xxljob 常量
 * </p>
 *
 */
public class XxljobConstant {

    public static final String HANDLER_NAME = "beanByNameHandler";

    public static final String DEFAULT = "default";
}
