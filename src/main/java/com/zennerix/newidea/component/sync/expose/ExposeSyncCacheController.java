/*
 * Receives cache-clean requests from other nodes over HTTP and turns each one into a local Command
 * for the CommandExecutor. A request without sub-key hashes clears the whole group, and otherwise
 * only the listed hashes are evicted. It returns true once the executor call has returned.
 */
package com.zennerix.newidea.component.sync.expose;

import com.zennerix.newidea.component.sync.cluster.Command;
import com.zennerix.newidea.component.sync.cluster.CommandExecutor;
import com.zennerix.newidea.component.sync.constants.CommandTypeEnum;
import com.zennerix.newidea.component.sync.expose.param.CacheRemoveParam;
import com.zennerix.newidea.component.sync.key.SyncCacheKey;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 接收集群中其他节点的缓存清理命令（{@link com.zennerix.newidea.component.sync.cluster.nacos.NacosClusterPolicy}）
 */
@RestController
public class ExposeSyncCacheController {

    private final CommandExecutor commandExecutor;

    public ExposeSyncCacheController(CommandExecutor commandExecutor) {
        this.commandExecutor = commandExecutor;
    }

    @PostMapping("/expose/sync-cache/clean")
    public Boolean clean(@RequestBody CacheRemoveParam param) {
        // Rebuilds the key from the group and key fields. The sub-keys stay as Integer hash codes,
        // not strings.
        SyncCacheKey cacheKey = SyncCacheKey.builder(param.getGroup(), param.getKey()).build();
        Integer[] subKeys = param.getSubKey();
        // Null and empty arrays both mean clear. For example, subKey [] sends OPT_CLEAR_KEY (2),
        // while [12345] sends OPT_EVICT_KEY (1) with that hash.
        if (subKeys == null || subKeys.length == 0) {
            commandExecutor.executeCommand(new Command(CommandTypeEnum.OPT_CLEAR_KEY.getType(), cacheKey));
        } else {
            commandExecutor.executeCommand(new Command(CommandTypeEnum.OPT_EVICT_KEY.getType(), cacheKey, subKeys));
        }
        return true;
    }
}
