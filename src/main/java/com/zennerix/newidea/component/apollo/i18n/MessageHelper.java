/*
 * Resolves localized messages through a static ApolloMessageSource using one locale shared by the
 * whole process, which starts as China. setMessageSource must run before any lookup; preCheck only
 * logs when the source is missing and does not stop the call.
 */
package com.zennerix.newidea.component.apollo.i18n;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Message帮助类
 *    使用该类获取国际化提示信息 <br/>
 *    使用该类之前，需要将ApolloMessageSource实例对象作为参数注入到setMessageSource方法中
 */

public class MessageHelper {

    private static final Logger log = LoggerFactory.getLogger(MessageHelper.class);

    /** 默认中国地区 */
    private static Locale CURRENT = Locale.CHINA;
    /** 国际化资源类 */
    private static ApolloMessageSource messageSource;

    private MessageHelper(){}

    /** 初始化国际化资源工具类 */
    static void setMessageSource(ApolloMessageSource messageSource) {
        MessageHelper.messageSource = messageSource;
    }

    /** 预处理：未注入资源时记录错误 */
    private static void preCheck() {
        if (null == messageSource) {
            log.error("该类必须在SpringContext中运行");
        }
    }

    /** 替换地区 */
    public static void changeLocale(Locale locale) {
        // Replaces the locale for every later lookup from any caller, not only the current one.
        CURRENT = locale;
    }

    /** 方式一：使用当前地区获取信息 */
    public static String getMessage(String code) {
        preCheck();
        return messageSource.getMessage(code, null, CURRENT);
    }

    /** 方式二：使用当前地区获取信息并将带有{N}的信息占位 */
    public static String getMessage(String code, Object... args) {
        preCheck();
        return messageSource.getMessage(code, args, CURRENT);
    }

    /** 方式三：使用当前地区获取信息(设置默认消息) */
    public static String getMessageWithDefault(String code, String defaultMsg) {
        preCheck();
        return messageSource.getMessage(code, null, defaultMsg, CURRENT);
    }

    /** 方式四：使用当前地区获取信息(设置默认消息)并将带有{N}的信息占位 */
    public static String getMessageWithDefault(String code, String defaultMsg, Object... args) {
        preCheck();
        return messageSource.getMessage(code, args, defaultMsg, CURRENT);
    }

}
