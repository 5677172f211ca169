/*
 * Periodic task type that keeps every default of InnerBaseTask, so onceTask stays false.
 */
package com.zennerix.newidea.component.schedule.builder;

/**
 * <p>
 * 重复执行任务基础类
 * </p>
 *
 */
public class InnerCronTask extends InnerBaseTask {

    InnerCronTask() {
    }
}
