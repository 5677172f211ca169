/*
 * A SimpleJob extended with a route strategy, a block strategy and an author, as the complex add
 * and update operations take it.
 */
package com.zennerix.newidea.component.schedule.param;

import com.zennerix.newidea.component.schedule.constant.ExecutorRouteStrategyEnum;
import com.xxl.job.core.enums.ExecutorBlockStrategyEnum;

import java.util.Map;

public class ComplexJob extends SimpleJob {

    /**
     * The route strategy enum comes from the project's own constants, while the block strategy
     * uses XXL-JOB's enum directly.
     */
    private ExecutorRouteStrategyEnum routeStrategy;
    private ExecutorBlockStrategyEnum blockStrategy;
    private String author;

    public ComplexJob(String jobName, String jobCron, String jobDesc, String taskName, Map<String, Object> params,
                      ExecutorRouteStrategyEnum routeStrategy, ExecutorBlockStrategyEnum blockStrategy, String author) {
        // The five shared fields go to SimpleJob, and only the three extra fields are stored here.
        super(jobName, jobCron, jobDesc, taskName, params);
        this.routeStrategy = routeStrategy;
        this.blockStrategy = blockStrategy;
        this.author = author;
    }

    public ExecutorRouteStrategyEnum getRouteStrategy() {
        return routeStrategy;
    }

    public void setRouteStrategy(ExecutorRouteStrategyEnum routeStrategy) {
        this.routeStrategy = routeStrategy;
    }

    public ExecutorBlockStrategyEnum getBlockStrategy() {
        return blockStrategy;
    }

    public void setBlockStrategy(ExecutorBlockStrategyEnum blockStrategy) {
        this.blockStrategy = blockStrategy;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
}
