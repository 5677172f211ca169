/*
 * Reports whether a client build is under store review and whether a phone number is whitelisted,
 * by matching against comma-separated lists read from SysConfigRedis. Every list check goes
 * through inList. getByMobileType just fetches the stored version row.
 */
package com.zennerix.newidea.wanzhuan.base.service.impl;

import com.zennerix.newidea.common.util.ResultUtil;
import com.zennerix.newidea.wanzhuan.base.constant.AppConst;
import com.zennerix.newidea.wanzhuan.base.domain.AppVersionMapper;
import com.zennerix.newidea.wanzhuan.base.service.AppVersionService;
import com.zennerix.newidea.wanzhuan.base.service.SysConfigRedis;
import com.zennerix.newidea.wanzhuan.base.vo.AppVersion;
import com.zennerix.newidea.wanzhuan.base.vo.Json;
import com.zennerix.newidea.wanzhuan.base.vo.PublishMeta;

import java.util.Arrays;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 提包状态取自 APP_VERSION 配置：review_channels 为审核中的安卓渠道，review_ios 为审核中的 IOS 包（bundleId:version），
 * 均以逗号分隔；命中者隐藏敏感内容。白名单 white_list 为逗号分隔的手机号。
 */
@Service
public class AppVersionServiceImpl implements AppVersionService {

    private static final String GROUP = "APP_VERSION";

    @Resource
    private AppVersionMapper appVersionMapper;

    @Resource
    private SysConfigRedis sysConfigRedis;

    @Override
    public AppVersion getByMobileType(Integer mobileType) {
        return appVersionMapper.getByMobileType(mobileType);
    }

    @Override
    public Json<PublishMeta> getPublishState(int appType, String channelCode, String phoneBrand, String phoneModel) {
        // appType 2 matches phoneBrand:phoneModel against review_ios, and any other value matches
        // channelCode against review_channels; for example, brand X and model 1.2 produce the item
        // "X:1.2".
        boolean inReview = 2 == appType
                ? inList("review_ios", phoneBrand + ":" + phoneModel)
                : inList("review_channels", channelCode);
        // A review hit maps to STATE_DISABLE and everything else to STATE_USE.
        return ResultUtil.genSuccessResult(new PublishMeta(inReview ? AppConst.STATE_DISABLE : AppConst.STATE_USE));
    }

    @Override
    public boolean inWhiteList(String mobile) {
        // A null mobile returns false without reading the config.
        return mobile != null && inList("white_list", mobile);
    }

    private boolean inList(String code, String item) {
        String value;
        try {
            value = sysConfigRedis.getValue(GROUP, code);
        } catch (IllegalStateException e) {
            return false;
        }
        // Entries are trimmed before an exact, case-sensitive comparison, so "a, b" matches "b"
        // but not "B".
        return Arrays.stream(value.split(",")).map(String::trim).anyMatch(s -> s.equals(item));
    }
}
