/*
 * Sends cache-sync commands to cluster nodes: implementations supply publish, and the default
 * helpers build evict or clear Commands and publish them.
 */
package com.zennerix.newidea.component.sync.cluster;

import com.zennerix.newidea.component.sync.constants.CommandTypeEnum;
import com.zennerix.newidea.component.sync.key.SyncCacheKey;

/**
 * @Description 集群方式
 **/
public interface ClusterPolicy {

    String name();

    void publish(Command cmd);


    default <T> void sendEvictCmd(SyncCacheKey keyGenerator, T... keys) {
        Command cmd = new Command(CommandTypeEnum.OPT_EVICT_KEY.getType(), keyGenerator, keys);
        publish(cmd);
    }

    default void sendClearCmd(SyncCacheKey keyGenerator) {
        // Unlike evict, the clear command is built with only the key generator and no keys.
        Command cmd = new Command(CommandTypeEnum.OPT_CLEAR_KEY.getType(), keyGenerator);
        publish(cmd);
    }

}
