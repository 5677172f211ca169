/*
 * Runs submitted Runnables on worker threads fed from an LMAX Disruptor ring buffer. The
 * constructor builds and starts the ring. Execute copies each command into the next free slot
 * through the translator, and one worker takes it, runs it and clears the slot. Task failures are
 * only logged by the exception handler, and destroy shuts the ring down when the bean is disposed.
 */
package com.zennerix.newidea.component.event;

import com.zennerix.newidea.component.config.SpringExtendConfigurationProperties;
import com.zennerix.newidea.component.thread.NamedThreadFactory;
import com.lmax.disruptor.EventFactory;
import com.lmax.disruptor.EventTranslatorOneArg;
import com.lmax.disruptor.ExceptionHandler;
import com.lmax.disruptor.WaitStrategy;
import com.lmax.disruptor.WorkHandler;
import com.lmax.disruptor.YieldingWaitStrategy;
import com.lmax.disruptor.dsl.Disruptor;
import com.lmax.disruptor.dsl.ProducerType;

import java.util.concurrent.Executor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.DisposableBean;

public class ApplicationEventDisruptorExecutor implements Executor, DisposableBean {
    private static final Logger log = LoggerFactory.getLogger(ApplicationEventDisruptorExecutor.class);
    private Disruptor<ApplicationEventWrapper> disruptor;
    private ApplicationEventTranslatorOneArg translator;

    @SuppressWarnings("unchecked")
    public ApplicationEventDisruptorExecutor(SpringExtendConfigurationProperties properties) {
        SpringExtendConfigurationProperties.DisruptorConfig disruptorConfig = properties.getDisruptorConfig();

        NamedThreadFactory threadFactory = new NamedThreadFactory("application-event-executor", true);
        WaitStrategy waitStrategy = new YieldingWaitStrategy();
        EventFactory<ApplicationEventWrapper> eventFactory = ApplicationEventWrapper::new;
        // The ring size comes from coreSize, which the Disruptor requires to be a power of two.
        // MULTI is needed because any thread may publish, and the yielding strategy keeps idle
        // workers spinning for latency at the cost of CPU.
        disruptor = new Disruptor<>(eventFactory, disruptorConfig.getCoreSize(), threadFactory, ProducerType.MULTI, waitStrategy);
        disruptor.setDefaultExceptionHandler(new ApplicationEventExceptionHandler());
        // A generic array can't be created directly, hence the raw array and the unchecked
        // suppression.
        WorkHandler<ApplicationEventWrapper>[] handlerArray = new ApplicationWorkHandler[disruptorConfig.getWorkHandleSize()];
        for (int i = 0; i < disruptorConfig.getWorkHandleSize(); i++) {
            handlerArray[i] = new ApplicationWorkHandler();
        }
        // A worker pool gives each slot to only one handler, so every task runs once.
        disruptor.handleEventsWithWorkerPool(handlerArray);
        disruptor.start();

        translator = new ApplicationEventTranslatorOneArg();
    }

    @Override
    public void execute(Runnable command) {
        // If every slot is still in use, publishing waits for a free one, so callers can block
        // under load.
        disruptor.publishEvent(translator, command);
    }

    @Override
    public void destroy() {
        disruptor.shutdown();
    }

    class ApplicationEventTranslatorOneArg implements EventTranslatorOneArg<ApplicationEventWrapper, Runnable> {
        @Override
        public void translateTo(ApplicationEventWrapper event, long sequence, Runnable arg0) {
            event.setRunnable(arg0);
        }
    }

    class ApplicationEventExceptionHandler implements ExceptionHandler<ApplicationEventWrapper> {
        @Override
        public void handleEventException(Throwable ex, long sequence, ApplicationEventWrapper event) {
            log.error(ex.getMessage(), ex);
        }

        @Override
        public void handleOnStartException(Throwable ex) {
            log.error(ex.getMessage(), ex);
        }

        @Override
        public void handleOnShutdownException(Throwable ex) {
            log.error(ex.getMessage(), ex);
        }
    }

    class ApplicationWorkHandler implements WorkHandler<ApplicationEventWrapper> {
        @Override
        public void onEvent(ApplicationEventWrapper event) {
            if (null != event.getRunnable()) {
                event.getRunnable().run();
                // Drops the task reference so the slot doesn't keep it alive; if run throws, this
                // is skipped until the slot is reused.
                event.clear();
            }
        }
    }
}
