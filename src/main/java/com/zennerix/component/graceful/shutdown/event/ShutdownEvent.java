/*
 * Application context event with no state of its own; its source is the context passed in.
 */
package com.zennerix.component.graceful.shutdown.event;

import org.springframework.context.ApplicationContext;
import org.springframework.context.event.ApplicationContextEvent;

/**
 * 应用开始优雅停机时发布的事件
 */
public class ShutdownEvent extends ApplicationContextEvent {

    public ShutdownEvent(ApplicationContext source) {
        super(source);
    }
}
