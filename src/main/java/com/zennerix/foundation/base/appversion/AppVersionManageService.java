/*
 * Pages, saves and looks up app version rows for the admin side. The list uses PageHelper to run
 * the mapper query as a count plus one page, then copies the result into a MyBatis-Plus Page.
 */
package com.zennerix.foundation.base.appversion;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.zennerix.foundation.base.dto.manage.AppClientVersionDTO;
import com.zennerix.foundation.base.mapper.AppClientVersionInfoMapper;
import com.zennerix.foundation.base.param.manage.AppClientVersionInfoParam;
import com.zennerix.foundation.base.param.manage.AppVersionListParam;

import lombok.AllArgsConstructor;

import org.springframework.stereotype.Service;

/**
 * app 版本后台管理
 */
@Service
@AllArgsConstructor
public class AppVersionManageService {

    private final AppClientVersionInfoMapper appClientVersionInfoMapper;

    public IPage<AppClientVersionDTO> getAppVersionList(AppVersionListParam param) {
        // The long paging values are cast to int for PageHelper, and startPage applies only to the
        // first query run inside doSelectPageInfo, here selectList.
        PageInfo<AppClientVersionDTO> rows = PageHelper.startPage((int) param.getCurrent(), (int) param.getSize())
                .doSelectPageInfo(() -> appClientVersionInfoMapper.selectList(param.getAppId()));
        // Example: current 2, size 10 and 35 matching rows give a Page with total 35 and rows 11
        // to 20 as its records.
        return new Page<AppClientVersionDTO>(param.getCurrent(), param.getSize(), rows.getTotal()).setRecords(rows.getList());
    }

    /**
     * 有id则编辑，无id则新增
     */
    public Boolean saveOrUpdateAppVersion(AppClientVersionInfoParam param) {
        return (param.getId() == null ? appClientVersionInfoMapper.insert(param) : appClientVersionInfoMapper.updateById(param)) > 0;
    }

    public AppClientVersionDTO appVersionInfo(Long id) {
        return appClientVersionInfoMapper.selectById(id);
    }
}
