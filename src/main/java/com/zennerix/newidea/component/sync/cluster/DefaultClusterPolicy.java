/*
 * Fallback cluster policy identified by the name default: publish writes each command to the info
 * log and sends it nowhere else.
 */
package com.zennerix.newidea.component.sync.cluster;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 默认的事件发布策略。仅打印日志。
 */
public class DefaultClusterPolicy implements ClusterPolicy {
    private static final Logger log = LoggerFactory.getLogger(DefaultClusterPolicy.class);

    @Override
    public String name() {
        return "default";
    }

    @Override
    public void publish(Command command) {
        log.info("触发命令：{}", command);
    }
}
