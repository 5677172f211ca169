/*
 * Declares app version lookups: the version for a mobile type, a publish state per app, channel
 * and phone, and a mobile whitelist check.
 */
package com.zennerix.newidea.wanzhuan.base.service;

import com.zennerix.newidea.wanzhuan.base.vo.AppVersion;
import com.zennerix.newidea.wanzhuan.base.vo.Json;
import com.zennerix.newidea.wanzhuan.base.vo.PublishMeta;

public interface AppVersionService {

    AppVersion getByMobileType(Integer mobileType);

    Json<PublishMeta> getPublishState(int appType, String channelCode, String phoneBrand, String phoneModel);

    boolean inWhiteList(String mobile);
}
