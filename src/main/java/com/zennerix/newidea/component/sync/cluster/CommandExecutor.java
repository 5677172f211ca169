/*
 * Applies one cluster command to this node's local cache: it fetches the shared holder from the
 * factory and, only when a cache exists for the command's key generator, either evicts matching
 * sub-keys or clears that cache; any other operator value does nothing.
 */
package com.zennerix.newidea.component.sync.cluster;

import com.zennerix.newidea.component.sync.constants.CommandTypeEnum;
import com.zennerix.newidea.component.sync.core.CacheHolder;
import com.zennerix.newidea.component.sync.core.SyncCacheHolderFactory;
import com.zennerix.newidea.component.sync.key.SyncCacheKey;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 命令执行器
 */
public class CommandExecutor {
    private static final Logger log = LoggerFactory.getLogger(CommandExecutor.class);

    public void executeCommand(Command targetCommand) {
        if(log.isDebugEnabled()) {
            log.debug("执行命令：{}", targetCommand);
        }
        CacheHolder cacheHolder = SyncCacheHolderFactory.getCacheHolder();
        SyncCacheKey refreshKeyGenerator = targetCommand.getKeyGenerator();
        if(cacheHolder.existsCache(refreshKeyGenerator)) {
            if(targetCommand.getOperator() == CommandTypeEnum.OPT_EVICT_KEY.getType()) {
                // Commands carry sub-key hash codes rather than the strings, so each code is
                // matched against every local sub-key; colliding strings such as "Aa" and "BB"
                // (both 2112) are evicted together.
                for (Integer commandKey : targetCommand.getKeys()) {
                    // 命令中是子Key的hashCode，删除本地hashCode相同的子Key
                    for (String subKey : cacheHolder.getAllMap(refreshKeyGenerator).keySet()) {
                        // 判断缓存是否存在，如果存在才真的有必要去删除
                        if(subKey.hashCode() == commandKey && cacheHolder.exists(refreshKeyGenerator, subKey)) {
                            cacheHolder.evict(refreshKeyGenerator, subKey);
                        }
                    }
                }
            } else if (targetCommand.getOperator() == CommandTypeEnum.OPT_CLEAR_KEY.getType()) {
                cacheHolder.clear(refreshKeyGenerator);
            }
        }
    }
}
