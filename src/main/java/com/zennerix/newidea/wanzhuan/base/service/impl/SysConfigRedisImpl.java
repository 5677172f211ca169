/*
 * Looks up configuration values by group and code: first in the Redis hash named for the group,
 * then in the in-use database row, which is then copied into that hash for later calls. getValue,
 * getLong and getBigDecimal throw IllegalStateException when both miss; getInt and getDouble also
 * try the Spring property group.code before throwing. The numeric getters trim the text before
 * parsing, and text that does not parse raises NumberFormatException.
 */
package com.zennerix.newidea.wanzhuan.base.service.impl;

import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import com.zennerix.newidea.component.redis.impl.RedisKeyGenerator;
import com.zennerix.newidea.wanzhuan.base.constant.AppConst;
import com.zennerix.newidea.wanzhuan.base.domain.SysConfigMapper;
import com.zennerix.newidea.wanzhuan.base.service.SysConfigRedis;
import com.zennerix.newidea.wanzhuan.base.vo.SysConfig;

import java.math.BigDecimal;

import javax.annotation.Resource;

import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;

/**
 * 先读 Redis 缓存，未命中时读库中生效的配置并写回缓存
 */
@Service
public class SysConfigRedisImpl implements SysConfigRedis {

    @Resource
    private RedisHashMapAdapter redisHashMapAdapter;

    @Resource
    private SysConfigMapper sysConfigMapper;

    @Resource
    private Environment environment;

    @Override
    public String getValue(String group, String code) {
        return required(group, code, find(group, code));
    }

    @Override
    public int getInt(String group, String code) {
        // Example: group app and code max, with no cached or stored value, are read from the
        // property app.max.
        return Integer.parseInt(getValueOrFile(group, code).trim());
    }

    @Override
    public double getDouble(String group, String code) {
        return Double.parseDouble(getValueOrFile(group, code).trim());
    }

    @Override
    public Long getLong(String group, String code) {
        return Long.valueOf(getValue(group, code).trim());
    }

    @Override
    public BigDecimal getBigDecimal(String group, String code) {
        return new BigDecimal(getValue(group, code).trim());
    }

    private String find(String group, String code) {
        // An Integer stored through cacheValue prints back as the same digits, so hits and misses
        // return equal text.
        Object value = redisHashMapAdapter.get(RedisKeyGenerator.build(group), code);
        if (value != null) {
            return value.toString();
        }
        SysConfig config = sysConfigMapper.selectByCode(group, code, AppConst.STATE_USE.toString());
        // Nothing is cached for a missing row or a null value, so each such lookup queries the
        // database again.
        if (config == null || config.getValue() == null) {
            return null;
        }
        redisHashMapAdapter.put(RedisKeyGenerator.build(group), code, SysConfigServiceImpl.cacheValue(config.getValue()));
        return config.getValue();
    }

    /**
     * 没有配置值时读文件配置 {group}.{code}
     */
    private String getValueOrFile(String group, String code) {
        String value = find(group, code);
        return required(group, code, value != null ? value : environment.getProperty(group + "." + code));
    }

    private String required(String group, String code, String value) {
        if (value == null) {
            throw new IllegalStateException("系统配置[" + group + "." + code + "]不存在");
        }
        return value;
    }
}
