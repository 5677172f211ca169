package com.zennerix.newidea.component.core;

/**
 * 预热接口，可以做一些耗时的操作动作，比如加载缓存数据之类的
 */
public interface PreheatPhaser {

    /**
     * 执行预热操作
     */
    void handle();
}
