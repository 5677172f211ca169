/*
 * Holds validation message texts for blank input, numeric bounds and length bounds; the "{}" in
 * each bound message marks where the limit goes.
 */
package com.zennerix.newidea.component.util.inner;

/***
 * 验证消息
 *
 */
public class ValidateMessages {

    private ValidateMessages() {

    }

    /***
     * 不能为空
     */
    public static final String NOT_BLANK = "参数不能为空";

    /***
     * 最大数字
     */
    public static final String MAX_NUM = "参数不能大于{}";

    /***
     * 最小的数
     */
    public static final String MIN_NUM = "参数不能小于{}";

    /***
     * 最大的长度
     */
    public static final String MAX_SIZE = "参数最多接受{}个字符";

    /***
     * 最小长度
     */
    public static final String MIN_SIZE = "参数最少需要{}个字符";
}
