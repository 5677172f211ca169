/*
 * Logs each Spring Boot startup phase at debug level, and on a startup failure logs the exception
 * at error level.
 */
package com.zennerix.newidea.component.listener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.SpringApplicationRunListener;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.core.env.ConfigurableEnvironment;

/**
 * 注册一个应用启动监听，用打印启动过程中整个容器启动各阶段操作的日志，方便跟踪问题
 *
 */
public class PrintApplicationRunListener implements SpringApplicationRunListener {

    private static final Logger log = LoggerFactory.getLogger(PrintApplicationRunListener.class);

    /**
     * Spring Boot creates run listeners through a constructor taking the application and its
     * arguments; neither argument is used here.
     */
    public PrintApplicationRunListener(SpringApplication application, String[] args) {
    }

    @Override
    public void starting() {
        log.debug("应用启动中 - starting");
    }

    @Override
    public void environmentPrepared(ConfigurableEnvironment environment) {
        log.debug("上下文环境已准备完成 - environmentPrepared");
    }

    @Override
    public void contextPrepared(ConfigurableApplicationContext context) {
        log.debug("applicationContext创建完成 - contextPrepared");
    }

    @Override
    public void contextLoaded(ConfigurableApplicationContext context) {
        log.debug("applicationContext加载完成 - contextLoaded");
    }

    @Override
    public void started(ConfigurableApplicationContext context) {
        log.debug("应用启动完成 - started");
    }

    @Override
    public void running(ConfigurableApplicationContext context) {
        log.debug("应用运行中 - running");
    }

    @Override
    public void failed(ConfigurableApplicationContext context, Throwable exception) {
        // A null exception produces no log and no pause.
        if (exception != null) {
            log.error("应用启动失败，" + exception.getMessage(), exception);
            try {
                // After logging, the failing thread pauses 100 ms before returning to Spring
                // Boot's failure handling.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                log.error("application started failed", e);
                // Restores the interrupt flag so code further up the startup thread can still see
                // the interruption.
                Thread.currentThread().interrupt();
            }
        }
    }
}
