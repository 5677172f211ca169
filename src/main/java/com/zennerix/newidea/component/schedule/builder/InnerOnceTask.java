/*
 * Task type that marks itself as run-once by overriding onceTask to return true.
 */
package com.zennerix.newidea.component.schedule.builder;

/**
 * <p>
 * 一次性执行任务基础类
 * </p>
 *
 */
public class InnerOnceTask extends InnerBaseTask {

    InnerOnceTask() {
    }

    @Override
    public boolean onceTask() {
        return true;
    }
}
