/*
 * Disruptor event handler that runs the wrapper's task, if any, then empties the slot.
 */
package com.zennerix.newidea.component.event;

import com.lmax.disruptor.EventHandler;

public class ApplicationEventHandler implements EventHandler<ApplicationEventWrapper> {
    @Override
    public void onEvent(ApplicationEventWrapper event, long sequence, boolean endOfBatch) throws Exception {
        if (null != event.getRunnable()) {
            event.getRunnable().run();
        }
        // Clears even when no task was set.
        event.clear();
    }
}
