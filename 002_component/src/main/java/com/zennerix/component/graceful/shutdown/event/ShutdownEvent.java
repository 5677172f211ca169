package com.zennerix.component.graceful.shutdown.event;

import org.springframework.context.ApplicationContext;
import org.springframework.context.event.ApplicationContextEvent;

/**
 * Published when the application starts to shut down gracefully.
 */
public class ShutdownEvent extends ApplicationContextEvent {

    public ShutdownEvent(ApplicationContext source) {
        super(source);
    }
}
