package com.zennerix.newidea.wanzhuan.base.service;

import com.zennerix.newidea.wanzhuan.base.vo.SysConfig;
import com.github.pagehelper.Page;

import java.util.List;
import java.util.Map;

/**
 * 系统配置 服务层
 */
public interface SysConfigService {

    /**
     * 新建系统配置
     */
    long insertSysConfig(SysConfig sysConfig);


    /**
     * 修改系统配置
     */
    long updateSysConfig(SysConfig sysConfig);

    /**
     * 分页查询系统配置列表
     */
    Page<SysConfig> getSysConfigPageList(int currentPage, int pageSize, Map<String, Object> params);

    /**
     * 刷新缓存
     */
    void flushCache();

    /**
     * Filters by type, code, state and name, then pages the result.
     */
    Page<SysConfig> querySysConfigList(String sysType, String code, String state, String name, int currentPage, int pageSize);

    List<SysConfig> selectListByType();

    SysConfig selectByPrimaryKey(Long id);

    /**
     * May return several configs sharing one code.
     */
    List<SysConfig> listByCode(String code);
}
