/*
 * Unchecked exception for failed ZooKeeper operations, with a fixed label prefixed to every
 * message and the cause's message appended when a cause is given.
 */
package com.zennerix.newidea.component.zk.exception;

/**
 * zookeeper操作异常
 *
 */
public class ZookeeperException extends RuntimeException {
    public ZookeeperException() {
        super("zookeeper操作异常");
    }

    public ZookeeperException(Throwable cause) {
        super("zookeeper操作异常，" + cause.getMessage(), cause);
    }

    public ZookeeperException(String message) {
        super("zookeeper操作异常，" + message);
    }
}
