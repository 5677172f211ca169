/*
 * Builds an in-memory WeChat configuration storage from one configured official-account entry.
 */
package com.zennerix.newidea.component.wechat.service;

import com.zennerix.newidea.component.wechat.config.WechatMpAccount;

import me.chanjar.weixin.mp.api.WxMpInMemoryConfigStorage;

public interface WxMpConfigStorageBuilder {

    WxMpInMemoryConfigStorage builder(WechatMpAccount mpAccount);
}
