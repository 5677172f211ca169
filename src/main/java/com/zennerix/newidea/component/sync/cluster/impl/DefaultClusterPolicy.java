/*
 * Cluster policy that reports its name as "default". Its publish writes one fixed info log line
 * and takes nothing from the command.
 */
package com.zennerix.newidea.component.sync.cluster.impl;

import com.zennerix.newidea.component.sync.cluster.ClusterPolicy;
import com.zennerix.newidea.component.sync.cluster.Command;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultClusterPolicy implements ClusterPolicy {
    private static final Logger log = LoggerFactory.getLogger(DefaultClusterPolicy.class);


    @Override
    public String name() {
        return "default";
    }

    @Override
    public void publish(Command command) {
        log.info("触发命令：");
    }
}
