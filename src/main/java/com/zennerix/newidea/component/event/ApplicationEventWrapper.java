/*
 * Mutable holder for one Runnable; clear() sets it back to null so the slot keeps no reference.
 */
package com.zennerix.newidea.component.event;

import lombok.Data;

/**
 * Disruptor 环形队列中的一个槽位，承载一次待执行的监听调用
 */
@Data
public class ApplicationEventWrapper {

    private Runnable runnable;

    public void clear() {
        this.runnable = null;
    }
}
