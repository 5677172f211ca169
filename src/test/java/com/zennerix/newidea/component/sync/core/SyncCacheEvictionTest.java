/*
 * Tests cluster eviction in the two-level cache without a real cluster. A stub ClusterPolicy
 * captures the published command instead of sending it, and CommandExecutor then runs that
 * command, with the same holder acting as both sender and receiver. After evicting sub-key 1, that
 * entry must be gone and reload through the registered loader, while sub-key 2 stays cached.
 */
package com.zennerix.newidea.component.sync.core;

import static org.assertj.core.api.Assertions.assertThat;

import com.zennerix.newidea.component.sync.cluster.ClusterPolicy;
import com.zennerix.newidea.component.sync.cluster.Command;
import com.zennerix.newidea.component.sync.cluster.CommandExecutor;
import com.zennerix.newidea.component.sync.config.MemoryCacheConfigurationProperties;
import com.zennerix.newidea.component.sync.key.SyncCacheKey;
import com.zennerix.newidea.component.sync.monitor.SyncCacheMeterBinder;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;

/**
 * 二级缓存：本地删除的子Key经集群命令在其他节点按 key 删除
 */
class SyncCacheEvictionTest {

    @Test
    void evictCommandRemovesTheSameSubKey() {
        AtomicReference<Command> sent = new AtomicReference<>();
        ClusterPolicy policy = new ClusterPolicy() {
            public String name() {
                return "test";
            }

            public void publish(Command cmd) {
                sent.set(cmd);
            }
        };
        CacheHolder holder = new CacheHolder(new MemoryCacheConfigurationProperties(), policy, new SyncCacheMeterBinder());
        SyncCacheKey key = SyncCacheKey.builder("user", "name").build();
        assertThat(key.gen()).isEqualTo("user:name");
        // The loader is registered for the key before any values are set, so a later miss on
        // sub-key 1 reloads through it.
        holder.set(key, s -> "loaded-" + s);
        holder.set(key, "1", "a");
        holder.set(key, "2", "b");

        holder.sendEvictCmd(key, "1");
        // Executes the captured command; if sendEvictCmd published nothing, sent.get() would be
        // null here.
        new CommandExecutor().executeCommand(sent.get());

        assertThat(holder.exists(key, "1")).isFalse();
        assertThat(holder.exists(key, "2")).isTrue();
        assertThat((String) holder.get(key, "1")).isEqualTo("loaded-1");
    }
}
