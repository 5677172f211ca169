/*
 * Admin CRUD for an app's distribution channels over a single mapper, with each method running one
 * statement.
 */
package com.zennerix.foundation.base.appchannel;

import com.zennerix.foundation.base.dto.manage.AppClientChannelDTO;
import com.zennerix.foundation.base.mapper.AppClientChannelInfoMapper;
import com.zennerix.foundation.base.param.manage.AppClientChannelInfoParam;

import java.util.List;

import lombok.AllArgsConstructor;

import org.springframework.stereotype.Service;

/**
 * app 渠道后台管理
 */
@Service
@AllArgsConstructor
public class AppChannelManageService {

    private final AppClientChannelInfoMapper appClientChannelInfoMapper;

    /**
     * 有id则编辑，无id则新增
     */
    public Boolean saveAppChannelInfo(AppClientChannelInfoParam param) {
        // A null id inserts; any other id updates, and an id that matches no row yields false.
        return (param.getId() == null ? appClientChannelInfoMapper.insert(param) : appClientChannelInfoMapper.updateById(param)) > 0;
    }

    public List<AppClientChannelDTO> getAppChannelList(Long appId) {
        return appClientChannelInfoMapper.selectByAppId(appId);
    }

    public AppClientChannelDTO getAppChannelInfo(Long id) {
        return appClientChannelInfoMapper.selectById(id);
    }

    /**
     * Only the channel mapper is called here, so unlike app deletion, this method removes no
     * version rows.
     */
    public Boolean delete(Long id) {
        return appClientChannelInfoMapper.deleteById(id) > 0;
    }
}
