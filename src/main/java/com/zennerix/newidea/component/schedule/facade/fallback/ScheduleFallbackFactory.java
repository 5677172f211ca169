/*
 * Supplies the fallback for ScheduleFeignService calls. For each failed call, it builds a client
 * whose add, update and remove methods log the job name with the failure message and report false
 * instead of throwing.
 */
package com.zennerix.newidea.component.schedule.facade.fallback;

import com.zennerix.newidea.component.schedule.facade.ScheduleFeignService;

import feign.hystrix.FallbackFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

/**
 * service-schedule 调用失败时记录原因并返回 false
 */
@Component
public class ScheduleFallbackFactory implements FallbackFactory<ScheduleFeignService> {
    private static final Logger log = LoggerFactory.getLogger(ScheduleFallbackFactory.class);

    @Override
    public ScheduleFeignService create(Throwable cause) {
        // The anonymous client captures cause, so each instance logs the error of the call it was
        // created for; a cause without a message is logged as null.
        return new ScheduleFeignService() {
            @Override
            public ResponseEntity<Boolean> add(String jobName, String jobCron, String jobDesc, String executorName,
                                               String executorHandler, String executorParam, String executorRouteStrategy,
                                               String executorBlockStrategy, String author) {
                log.error("添加定时任务[{}]失败：{}", jobName, cause.getMessage());
                // The result is an HTTP 200 response with body false, so callers must read the
                // body, not the status, to see that the call failed.
                return ResponseEntity.ok(Boolean.FALSE);
            }

            @Override
            public ResponseEntity<Boolean> update(String jobName, String jobCron, String jobDesc, String executorName,
                                                  String executorHandler, String executorParam, String executorRouteStrategy,
                                                  String executorBlockStrategy, String author) {
                log.error("更新定时任务[{}]失败：{}", jobName, cause.getMessage());
                return ResponseEntity.ok(Boolean.FALSE);
            }

            @Override
            public ResponseEntity<Boolean> remove(String jobName) {
                log.error("删除定时任务[{}]失败：{}", jobName, cause.getMessage());
                return ResponseEntity.ok(Boolean.FALSE);
            }
        };
    }
}
