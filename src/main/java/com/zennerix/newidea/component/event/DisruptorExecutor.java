/*
 * Runs submitted tasks asynchronously by publishing each Runnable into a preallocated LMAX
 * Disruptor ring buffer. The translator copies the task into a reused wrapper slot. A worker pool
 * with one handler per available processor takes each slot exactly once and runs it. Failures are
 * logged by the exception handler, and Spring calls destroy to drain and stop the ring.
 */
package com.zennerix.newidea.component.event;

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

public class DisruptorExecutor implements Executor, DisposableBean {

	private static final Logger log = LoggerFactory.getLogger(DisruptorExecutor.class);

	private Disruptor<ApplicationEventWrapper> disruptor;
	private ApplicationEventTranslatorOneArg translator;

	public DisruptorExecutor() {

		NamedThreadFactory threadFactory = new NamedThreadFactory("application-event-executor", true);

		// Idle workers spin and yield instead of blocking, which trades CPU use for lower hand-off
		// latency.
		WaitStrategy waitStrategy = new YieldingWaitStrategy();

		EventFactory<ApplicationEventWrapper> eventFactory = ApplicationEventWrapper::new;

		int coreNum = Runtime.getRuntime().availableProcessors();

		// Ring size, rounded up to a power of two, e.g. 8 cores give 8192 slots.
		int initSize = Integer.highestOneBit(coreNum * 1024 - 1) << 1;

		disruptor = new Disruptor<>(eventFactory, initSize, threadFactory, ProducerType.MULTI, waitStrategy);

		disruptor.setDefaultExceptionHandler(new ApplicationEventExceptionHandler());

		// A worker pool gives each event to exactly one handler, so one worker per core gives up
		// to coreNum tasks running at once.
		WorkHandler<ApplicationEventWrapper>[] handlerArray = new ApplicationWorkHandler[coreNum];

		for(int i=0; i<coreNum; i++){
			handlerArray[i] = new ApplicationWorkHandler();
		}

		// Handlers must be registered before start is called.
		disruptor.handleEventsWithWorkerPool(handlerArray);

		disruptor.start();

		translator = new ApplicationEventTranslatorOneArg();
	}

	@Override
	public void execute(Runnable command) {
		// Blocks while the ring is full. The ring is set up for multiple producers, so calls may
		// overlap across threads.
		disruptor.publishEvent(translator, command);
	}

	class ApplicationEventTranslatorOneArg implements EventTranslatorOneArg<ApplicationEventWrapper, Runnable>{

		@Override
		public void translateTo(ApplicationEventWrapper event, long sequence, Runnable arg0) {
			// Slots are reused, so this overwrites whatever task the slot held on its previous
			// lap.
			event.setRunnable(arg0);
		}
	}

	class ApplicationEventExceptionHandler implements ExceptionHandler<ApplicationEventWrapper>{

		@Override
		public void handleEventException(Throwable ex, long sequence, ApplicationEventWrapper event) {
			// Logging without rethrowing lets the worker move on to the next event.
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

	class ApplicationWorkHandler implements WorkHandler<ApplicationEventWrapper>{

		@Override
		public void onEvent(ApplicationEventWrapper event) {
			// Null is present when execute was given null, or after a slot was cleared.
			if( null != event.getRunnable()) {
				// If run throws, clear is skipped and the slot keeps the task until it is next
				// overwritten.
				event.getRunnable().run();
				/* run 后clear, 释放runnable对象 */
				event.clear();
			}
		}
	}

	public void destroy() {
		// Waits until already published tasks are processed, then halts the workers.
		disruptor.shutdown();
	}
}
