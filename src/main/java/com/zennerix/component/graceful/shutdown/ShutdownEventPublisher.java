package com.zennerix.component.graceful.shutdown;

import com.zennerix.component.graceful.shutdown.event.ShutdownEvent;

import org.springframework.context.ApplicationContext;
import org.springframework.context.SmartLifecycle;
import org.springframework.stereotype.Component;

/**
 * Publishes ShutdownEvent as the service begins to shut down: it is the first lifecycle bean stopped, while the
 * Eureka client and the event executor still run.
 */
@Component
public class ShutdownEventPublisher implements SmartLifecycle {

    private final ApplicationContext context;
    private volatile boolean running;

    public ShutdownEventPublisher(ApplicationContext context) {
        this.context = context;
    }

    @Override
    public void start() {
        running = true;
    }

    @Override
    public void stop() {
        running = false;
        context.publishEvent(new ShutdownEvent(context));
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public int getPhase() {
        return Integer.MAX_VALUE;
    }
}
