/*
 * Adds callbacks for nodes being added and removed to the change callback, for watching child or
 * descendant nodes.
 */
package com.zennerix.newidea.component.zk.listener;

import org.apache.zookeeper.data.Stat;

public interface NodeChangeWithChildrenListener extends NodeChangeListener {
    void added(String fullPath, String data, Stat stat);

    void removed(String fullPath, String data, Stat stat);
}
