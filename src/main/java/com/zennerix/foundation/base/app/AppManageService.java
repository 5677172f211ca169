/*
 * Admin-side CRUD for app records, delegating to three MyBatis mappers; deletion removes the app's
 * channel and version rows by hand inside one transaction. Boolean results mean at least one row
 * was affected.
 */
package com.zennerix.foundation.base.app;

import com.zennerix.foundation.base.dto.manage.AppClientInfoDTO;
import com.zennerix.foundation.base.mapper.AppClientChannelInfoMapper;
import com.zennerix.foundation.base.mapper.AppClientInfoMapper;
import com.zennerix.foundation.base.mapper.AppClientVersionInfoMapper;
import com.zennerix.foundation.base.param.manage.AppClientInfoParam;

import java.util.List;

import lombok.AllArgsConstructor;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * app 信息后台管理
 */
@Service
@AllArgsConstructor
public class AppManageService {

    private final AppClientInfoMapper appClientInfoMapper;

    private final AppClientChannelInfoMapper appClientChannelInfoMapper;

    private final AppClientVersionInfoMapper appClientVersionInfoMapper;

    /**
     * 有id则编辑，无id则新增
     */
    public Boolean saveAppClientInfo(AppClientInfoParam param) {
        // Mapper writes return affected row counts; an update whose id matches no row returns 0,
        // so the result is false rather than an error.
        return (param.getId() == null ? appClientInfoMapper.insert(param) : appClientInfoMapper.updateById(param)) > 0;
    }

    /**
     * 删除app，连同它的渠道和版本
     */
    @Transactional(rollbackFor = Exception.class)
    public Boolean deleteAppInfo(Long id) {
        // Child rows go first, and rollbackFor Exception undoes them if a later step throws; a
        // missing app deletes nothing and returns false without a rollback.
        appClientChannelInfoMapper.deleteByAppId(id);
        appClientVersionInfoMapper.deleteByAppId(id);
        return appClientInfoMapper.deleteById(id) > 0;
    }

    public List<AppClientInfoDTO> getAppList() {
        return appClientInfoMapper.selectList();
    }

    public AppClientInfoDTO getAppInfo(Long id) {
        return appClientInfoMapper.selectById(id);
    }
}
