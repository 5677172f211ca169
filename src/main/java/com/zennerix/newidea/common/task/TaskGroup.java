/*
 * Holds task group names as string constants; the private constructor keeps this holder from being
 * instantiated.
 */
package com.zennerix.newidea.common.task;

/**
 * 任务组简单定义
 */
public class TaskGroup {

    /**
     * 刷新类型的任务组别
     */
    public static final String REFRESH   = "refresh";

    /**
     * 创建类型的任务组别
     */
    public static final String CREATE    = "create";

    /**
     * 计算类型的任务组别
     */
    public static final String CALCULATE = "calculate";

    /**
     * 推送类型的任务组别
     */
    public static final String PUSH      = "push";

    private TaskGroup() {}

}
