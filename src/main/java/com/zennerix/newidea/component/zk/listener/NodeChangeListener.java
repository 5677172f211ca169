/*
 * Callback that receives a node's path, its data decoded as text, and its stat after a change.
 */
package com.zennerix.newidea.component.zk.listener;

import org.apache.zookeeper.data.Stat;

/**
 * 变化监听器
 *
 */
public interface NodeChangeListener {
    void updated(String fullPath, String data, Stat stat);
}
