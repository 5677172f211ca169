package com.zennerix.newidea.constant;

/**
 * 本地新闻板块ID
 */
public class LocalNewsKindIdConstant {
    /**
     * 本地新闻板块ID
     */
    public static Integer LOCAL_NEWS = -1;
}
