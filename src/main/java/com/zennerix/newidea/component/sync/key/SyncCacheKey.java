/*
 * Identifies a cache group and carries its settings: size limit, expiry time and strategy, and how
 * cache commands are broadcast. gen joins group and key into the cache name, and toString returns
 * the same text. The builder fills in defaults of 1000 entries, 60 seconds after write and SERVER
 * broadcast, and rejects incomplete settings; the deprecated build and the public no-argument
 * constructor leave every setting at zero or null. Lombok bases equals and hashCode on all
 * instance fields, including serverName, which only the setter fills.
 */
package com.zennerix.newidea.component.sync.key;

import com.zennerix.newidea.component.sync.constants.BroadcastStrategyEnum;
import com.zennerix.newidea.component.sync.constants.ExpiredStrategyEnum;

import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import lombok.EqualsAndHashCode;
import org.apache.commons.lang3.StringUtils;

/**
 * 组名称生成器
 */
@EqualsAndHashCode
public class SyncCacheKey {

    /**
     * Placed between group and key by gen, so group "user" and key "id" give "user:id".
     */
    public static final String JOIN_CHAR = ":";

    /**
     * 组（属性）名称
     */
    private String group;

    /**
     * 子属性，可能为空
     */
    private String key;

    /**
     * 最大值
     */
    private long maximumSize;

    /**
     * 缓存过期时间的时间数
     */
    private long duration;

    /**
     * 过期时间的时间单位
     */
    private TimeUnit timeUnit;

    /**
     * 过期策略
     */
    private ExpiredStrategyEnum expiredStrategy;

    /**
     * 广播策略
     */
    private BroadcastStrategyEnum broadcastStrategy;

    /**
     * 服务名称
     */
    private String serverName;

    /**
     * 服务名称集合，广播策略为SPECIAL_SERVER时必须配置
     */
    private String[] serverNames;

    /**
     * Sets only group and key, leaving size, expiry and broadcast settings at zero or null.
     */
    private SyncCacheKey(String group, String key) {
        this.group = group;
        this.key = key;
    }

    @Deprecated
    public static SyncCacheKey build(String group, String key) {
        return new SyncCacheKey(group, key);
    }

    public static SyncCacheKeyBuilder builder() {
        return new SyncCacheKeyBuilder();
    }

    public static SyncCacheKeyBuilder builder(String group, String key) {
        return new SyncCacheKeyBuilder(group, key);
    }

    /**
     * 组合分组名称和子属性名称
     */
    public String gen() {
        // Traced: group null with key "id" gives "id" with no separator; group "user" with key
        // null gives "user"; group " " with key "id" gives " id", since a blank group gets no
        // separator.
        String finalKey = group == null ? "" : group;
        if (null != key) {
            if (StringUtils.isNotBlank(finalKey)) {
                finalKey += JOIN_CHAR;
            }
            finalKey += key;
        }

        // Thrown when both parts are null or blank; the builder only rejects the case where both
        // are null.
        if (StringUtils.isBlank(finalKey)) {
            throw new IllegalArgumentException("二级缓存的键值为空,请检查");
        }

        return finalKey;
    }

    /**
     * Because it delegates to gen, toString throws for any key that gen rejects.
     */
    @Override
    public String toString() {
        return gen();
    }

    public SyncCacheKey() {
    }

    public String getGroup() {
        return group;
    }

    public String getKey() {
        return key;
    }

    public long getMaximumSize() {
        return maximumSize;
    }

    public long getDuration() {
        return duration;
    }

    public TimeUnit getTimeUnit() {
        return timeUnit;
    }

    public ExpiredStrategyEnum getExpiredStrategy() {
        return expiredStrategy;
    }

    public BroadcastStrategyEnum getBroadcastStrategy() {
        return broadcastStrategy;
    }

    public String getServerName() {
        return serverName;
    }

    public String[] getServerNames() {
        return serverNames;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMaximumSize(long maximumSize) {
        this.maximumSize = maximumSize;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setTimeUnit(TimeUnit timeUnit) {
        this.timeUnit = timeUnit;
    }

    public void setExpiredStrategy(ExpiredStrategyEnum expiredStrategy) {
        this.expiredStrategy = expiredStrategy;
    }

    public void setBroadcastStrategy(BroadcastStrategyEnum broadcastStrategy) {
        this.broadcastStrategy = broadcastStrategy;
    }

    /**
     * Changing serverName changes equals and hashCode, so a key changes identity once it is
     * stamped.
     */
    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setServerNames(String[] serverNames) {
        this.serverNames = serverNames;
    }

    /**
     * Defaults: 1000 entries, 60 seconds, expiry after write and SERVER broadcast, with no server
     * names.
     */
    public static class SyncCacheKeyBuilder {
        private String group;
        private String key;
        private long maximumSize = 1_000;
        private long duration = 60;
        private TimeUnit timeUnit = TimeUnit.SECONDS;
        private ExpiredStrategyEnum expiredStrategy = ExpiredStrategyEnum.AFTER_WRITE;
        private BroadcastStrategyEnum broadcastStrategy = BroadcastStrategyEnum.SERVER;
        private String[] serverNames;

        SyncCacheKeyBuilder() {

        }

        SyncCacheKeyBuilder(String group, String key) {
            this.group = group;
            this.key = key;
        }

        public SyncCacheKeyBuilder maximumSize(long maximumSize) {
            this.maximumSize = maximumSize;
            return this;
        }

        public SyncCacheKeyBuilder duration(long duration) {
            this.duration = duration;
            return this;
        }

        public SyncCacheKeyBuilder timeUnit(TimeUnit timeUnit) {
            this.timeUnit = timeUnit;
            return this;
        }

        public SyncCacheKeyBuilder expiredAfterWrite() {
            this.expiredStrategy = ExpiredStrategyEnum.AFTER_WRITE;
            return this;
        }

        public SyncCacheKeyBuilder expiredAfterRead() {
            this.expiredStrategy = ExpiredStrategyEnum.AFTER_READ;
            return this;
        }

        public SyncCacheKeyBuilder broadcastStrategy(BroadcastStrategyEnum broadcastStrategy) {
            this.broadcastStrategy = broadcastStrategy;
            return this;
        }

        /**
         * Fills serverNames, not serverName; calling it with no arguments stores an empty array,
         * which is non-null and passes the SPECIAL_SERVER check in build.
         */
        public SyncCacheKeyBuilder serverName(String... serverName) {
            this.serverNames = serverName;
            return this;
        }

        public SyncCacheKey build() {
            // Only null is rejected here, so blank values pass and fail later in gen.
            if (group == null && this.key == null) {
                throw new IllegalArgumentException("group或key必须定义一个");
            }
            // SPECIAL_SERVER needs a non-null server list; other strategies accept null.
            if (Objects.equals(broadcastStrategy, BroadcastStrategyEnum.SPECIAL_SERVER)
                    && serverNames == null) {
                throw new IllegalArgumentException("广播到指定服务，需要配置服务名称：serverNames");
            }
            // Copies each builder value; the serverNames array is stored as given, and serverName
            // stays null.
            SyncCacheKey key = new SyncCacheKey();
            key.group = group;
            key.key = this.key;
            key.maximumSize = maximumSize;
            key.duration = duration;
            key.timeUnit = timeUnit;
            key.expiredStrategy = expiredStrategy;
            key.broadcastStrategy = broadcastStrategy;
            key.serverNames = serverNames;
            return key;
        }
    }
}
