/*
 * Thread factory that names threads prefix-1, prefix-2 and so on, with one counter per factory,
 * and sets the daemon flag chosen at construction.
 */
package com.zennerix.newidea.component.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 按前缀命名线程的线程工厂，线程名如：prefix-1
 */
public class NamedThreadFactory implements ThreadFactory {

    /**
     * All threads from this factory share this counter, so their numbers rise from 1 and stay
     * distinct.
     */
    private final AtomicInteger threadNumber = new AtomicInteger(1);

    private final String prefix;

    private final boolean daemon;

    public NamedThreadFactory(String prefix) {
        this(prefix, false);
    }

    public NamedThreadFactory(String prefix, boolean daemon) {
        this.prefix = prefix;
        this.daemon = daemon;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, prefix + "-" + threadNumber.getAndIncrement());
        thread.setDaemon(daemon);
        return thread;
    }
}
