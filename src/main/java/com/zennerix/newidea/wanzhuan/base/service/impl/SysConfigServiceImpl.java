/*
 * Keeps configuration rows in the database and mirrors the in-use ones into Redis for
 * SysConfigRedisImpl. flushCache runs once after injection through @PostConstruct and can be
 * called again to rebuild each type's hash from all rows. List queries wrap one mapper call in
 * PageHelper paging.
 */
package com.zennerix.newidea.wanzhuan.base.service.impl;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import com.zennerix.newidea.component.redis.impl.RedisKeyGenerator;
import com.zennerix.newidea.wanzhuan.base.constant.AppConst;
import com.zennerix.newidea.wanzhuan.base.domain.SysConfigMapper;
import com.zennerix.newidea.wanzhuan.base.service.SysConfigService;
import com.zennerix.newidea.wanzhuan.base.vo.SysConfig;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 系统配置：库表为准，生效的配置按类型存入 Redis hash（键为类型，字段为编码）供 SysConfigRedis 读取。
 * 按名称 sysConfigService 注册，CacheUtil 按此名取用。
 */
@Service("sysConfigService")
public class SysConfigServiceImpl implements SysConfigService {

    private static final Logger logger = LoggerFactory.getLogger(SysConfigServiceImpl.class);

    @Resource
    private SysConfigMapper sysConfigMapper;

    @Resource
    private RedisHashMapAdapter redisHashMapAdapter;

    @Override
    public long insertSysConfig(SysConfig sysConfig) {
        sysConfig.setCreateTime(new Date());
        return sysConfigMapper.insertSelective(sysConfig);
    }

    /**
     * Neither insert nor update touches Redis, so a reader served from an existing cache entry
     * sees the old value until flushCache rewrites that type's hash.
     */
    @Override
    public long updateSysConfig(SysConfig sysConfig) {
        sysConfig.setUpdateTime(new Date());
        return sysConfigMapper.updateByPrimaryKeySelective(sysConfig);
    }

    @Override
    public Page<SysConfig> getSysConfigPageList(int currentPage, int pageSize, Map<String, Object> params) {
        // startPage binds paging to the next query on this thread, so it must stay directly before
        // the mapper call; that call then yields a Page, which the cast relies on.
        PageHelper.startPage(currentPage, pageSize);
        return (Page<SysConfig>) sysConfigMapper.selectSysConfigPageList(params);
    }

    @Override
    @PostConstruct
    public void flushCache() {
        Map<String, Map<String, Object>> groups = new HashMap<>();
        for (SysConfig config : sysConfigMapper.findAll()) {
            // Every type gets an entry even when all its rows are disabled, so its hash is still
            // cleared below.
            Map<String, Object> values = groups.computeIfAbsent(config.getType(), k -> new HashMap<>());
            if (AppConst.STATE_USE.equals(config.getState()) && config.getValue() != null) {
                values.put(config.getCode(), cacheValue(config.getValue()));
            }
        }
        // a type whose configs are all disabled keeps no cached values
        groups.forEach((type, values) -> {
            // Removing first drops fields for codes now disabled or deleted; a read that falls
            // between remove and putAll misses and is answered from the database.
            redisHashMapAdapter.remove(RedisKeyGenerator.build(type));
            if (!values.isEmpty()) {
                redisHashMapAdapter.putAll(RedisKeyGenerator.build(type), values);
            }
        });
        logger.info("系统配置已写入缓存，类型：{}", groups.keySet());
    }

    @Override
    public Page<SysConfig> querySysConfigList(String sysType, String code, String state, String name, int currentPage, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", sysType);
        params.put("code", code);
        params.put("state", state);
        params.put("name", name);
        return getSysConfigPageList(currentPage, pageSize, params);
    }

    @Override
    public List<SysConfig> selectListByType() {
        return sysConfigMapper.selectListByType();
    }

    @Override
    public SysConfig selectByPrimaryKey(Long id) {
        return sysConfigMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<SysConfig> listByCode(String code) {
        return sysConfigMapper.listByCode(code);
    }

    /**
     * 整数值按整数缓存（读取方有按 Integer 取的），其余按文本
     */
    static Object cacheValue(String value) {
        // "42" and "-7" become Integer, while "007", "-0", "3.5" and the ten-digit "1234567890"
        // stay text; the nine-digit cap keeps Integer.valueOf in int range, and find and
        // flushCache check for null before calling.
        return value.matches("0|-?[1-9]\\d{0,8}") ? (Object) Integer.valueOf(value) : value;
    }
}
