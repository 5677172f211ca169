package com.zennerix.newidea.component.enums;

/**
 * Reordering these constants changes their ordinal() and compareTo() results.
 */
public enum DescribeTypeEnum {
    /**
     * IPv4数据包
     */
    IPV4_DATA,
    /**
     * 授权条信息
     */
    LICENSE,
    /**
     * java SDK
     */
    JAVA_SDK,
    /**
     * C++ SDK
     */
    CPP_SDK,
    /**
     * python SDK
     */
    PYTHON_SDK;

}
