/*
 * Registration-channel codes stored as the bytes 0, 1 and 2, plus one string constant whose value
 * is "pullnew".
 */
package com.zennerix.newidea.wanzhuan.base.constant;

public class UserRegChannelConstant {

    /**
     * 产品渠道 A
     */
    public static final byte APP=0;

    /**
     * 红包分发渠道 B
     */
    public static final byte RED_PACKAGE=1;

    /**
     * 二维码 C
     */
    public static final byte BARCODE=2;

    public static final String ANDRIOD_PULL_NEW = "pullnew";


}
