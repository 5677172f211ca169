// Stand-in for shardbatis' ShardStrategy (not on Maven Central).
package com.google.code.shardbatis.strategy;

public interface ShardStrategy {

    String getTargetTableName(String baseTableName, Object params, String mapperId);
}
