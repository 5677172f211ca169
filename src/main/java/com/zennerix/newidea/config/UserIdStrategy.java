/*
 * Chooses the physical table for a sharded statement from the user ID in its parameters, adding
 * the ID modulo 10 as a suffix. It accepts an IUserIdSharding object, a bare Long, or a Map
 * holding a Long under "userId". Any other input is logged and gets the plain base table.
 */
package com.zennerix.newidea.config;

import com.zennerix.newidea.param.IUserIdSharding;
import com.google.code.shardbatis.strategy.ShardStrategy;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UserIdStrategy implements ShardStrategy {

    private static final Logger LOGGER = LoggerFactory.getLogger(UserIdStrategy.class);

    @Override
    public String getTargetTableName(String baseTableName, Object params, String mapperId) {
        if (params instanceof IUserIdSharding) {
            IUserIdSharding sharding = (IUserIdSharding) params;
            // A null or zero ID counts as missing, so the statement goes to the base table.
            if (sharding.getUserId() == null || sharding.getUserId() == 0) {
                LOGGER.error("根据userId进行分表，必须有值，实际值是0");
            } else {
                return getTableName(sharding.getUserId(), baseTableName);
            }
        } else if (params instanceof Long) {
            return getTableName((Long)params, baseTableName);
        } else if (params instanceof Map) {
            // Only the "userId" key is read.
            Map<String, Object> paramMap = (Map<String, Object>)params;
            Object userId = paramMap.get("userId");
            if (userId instanceof Long) {
                return getTableName((Long)userId, baseTableName);
            } else {
                LOGGER.error("根据userId进行分表，Map类型参数中必须有键名为[userId]的值，而且类型为Long");
            }
        } else {
            LOGGER.error("[{}][{}]已分表，参数支持[{}]或[Long]，请修改", mapperId, baseTableName, IUserIdSharding.class);
        }
        return baseTableName;
    }

    private String getTableName(Long userId, String baseTableName) {
        // Example: userId 1234 with base table t_news gives t_news_4.
        return baseTableName + "_" + userId % 10;
    }
}
