/*
 * Answers client version checks from the version rows that apply to an app and, optionally, a
 * channel. The channel code is first resolved to an id, then both kinds of rows are fetched in one
 * query. Versions are ordered numerically segment by segment. Rows with auditStatus true are never
 * offered as updates, but they mark that exact version as under review.
 */
package com.zennerix.foundation.base.appversion;

import com.zennerix.foundation.base.dto.AppVersionDTO;
import com.zennerix.foundation.base.entity.AppClientVersionInfoEntity;
import com.zennerix.foundation.base.mapper.AppClientChannelInfoMapper;
import com.zennerix.foundation.base.mapper.AppClientVersionInfoMapper;
import com.zennerix.foundation.base.param.AppVersionParam;

import java.util.List;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.springframework.stereotype.Service;

/**
 * 版本更新与提包状态
 */
@Service
@AllArgsConstructor
public class AppVersionService {

    private final AppClientVersionInfoMapper appClientVersionInfoMapper;

    private final AppClientChannelInfoMapper appClientChannelInfoMapper;

    /**
     * 高于当前版本且不在提包中的最新版本；当前版本之后任一版本强制更新则强制更新；没有则返回null
     */
    public AppVersionDTO getAppVersionInfo(AppVersionParam param) {
        // Keeps only versions strictly newer than the client's; a null auditStatus counts as
        // released.
        List<AppClientVersionInfoEntity> newer = versionsOf(param).stream()
                .filter(v -> !Boolean.TRUE.equals(v.getAuditStatus()) && compareVersion(v.getVersion(), param.getVersion()) > 0)
                .collect(Collectors.toList());
        // max uses the numeric comparison, so 1.10 beats 1.9; when versions are equal, the row met
        // first in the mapper's result is kept.
        return newer.stream().max((a, b) -> compareVersion(a.getVersion(), b.getVersion())).map(latest -> {
            AppVersionDTO dto = new AppVersionDTO();
            dto.setVersion(latest.getVersion());
            dto.setContent(latest.getContent());
            dto.setDownloadUrl(latest.getDownloadUrl());
            // Example: a client on 1.0, with 1.1 forced and 1.2 optional, is offered 1.2 with
            // forceUpdate true.
            dto.setForceUpdate(newer.stream().anyMatch(v -> Boolean.TRUE.equals(v.getForceUpdate())));
            return dto;
        }).orElse(null);
    }

    /**
     * true: 当前版本处于提包中
     */
    public Boolean getAuditStatus(AppVersionParam param) {
        // The match is numeric, so a client reporting 1.2 is under review when a 1.2.0 row has
        // auditStatus true.
        return versionsOf(param).stream()
                .anyMatch(v -> Boolean.TRUE.equals(v.getAuditStatus()) && compareVersion(v.getVersion(), param.getVersion()) == 0);
    }

    /**
     * app 的通用版本，加上所传渠道的版本
     */
    private List<AppClientVersionInfoEntity> versionsOf(AppVersionParam param) {
        // With a blank channel, or a code the mapper does not find, channelId stays null and the
        // version query receives null.
        Long channelId = StringUtils.isBlank(param.getChannel()) ? null
                : appClientChannelInfoMapper.selectIdByAppIdAndCode(param.getAppId(), param.getChannel());
        return appClientVersionInfoMapper.selectByAppAndChannel(param.getAppId(), channelId);
    }

    /**
     * 按 . 分段逐段比较数字，缺少的段按0，如 1.10 > 1.9，1.2 = 1.2.0
     */
    private static int compareVersion(String a, String b) {
        // A null version becomes empty, which splits into no segments and so compares equal to 0
        // or 0.0; adjacent dots collapse, so 1..2 reads as 1.2.
        String[] x = StringUtils.split(StringUtils.defaultString(a), '.');
        String[] y = StringUtils.split(StringUtils.defaultString(b), '.');
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // Non-numeric segments become 0 through toLong, so 1.2-beta compares equal to 1.0.
            int d = Long.compare(i < x.length ? NumberUtils.toLong(x[i].trim()) : 0, i < y.length ? NumberUtils.toLong(y[i].trim()) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }
}
