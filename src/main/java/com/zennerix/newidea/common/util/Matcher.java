package com.zennerix.newidea.common.util;

/**
 * 针对于 ValidateUtil 错误码输出的统一化处理
 */
public interface Matcher {

    /**
     * 错误码：必传参数为空
     */
    String errorRequire(String name);

    /**
     * 错误码：参数不符合规范
     */
    String errorPattern(String name, String value);

    /**
     * 错误码：参数最小值限制
     */
    String errorMinimum(String name, String value, String minimum);

    /**
     * 错误码：参数最大值限制
     */
    String errorMaximum(String name, String value, String maximum);
}
