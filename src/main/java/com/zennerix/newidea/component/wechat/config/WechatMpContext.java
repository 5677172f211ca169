/*
 * Builds one WxMpService per enabled account at construction and then resolves services by scene.
 * obtain maps a scene through relation to an alias, falling back to masterMpAlias, and looks that
 * alias up; obtainAccount goes the other way, from a service instance to its account. Both maps
 * are filled only in the constructor.
 */
package com.zennerix.newidea.component.wechat.config;

import com.zennerix.newidea.component.wechat.service.WxMpConfigStorageBuilder;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import me.chanjar.weixin.mp.api.WxMpService;
import me.chanjar.weixin.mp.api.impl.WxMpServiceImpl;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 按场景值取得公众号服务：场景经 relation 映射到公众号别名，未映射的场景使用 masterMpAlias
 */
public class WechatMpContext {
    private static final Logger log = LoggerFactory.getLogger(WechatMpContext.class);

    private final WechatMpProperties properties;

    private final Map<String, WxMpService> aliasServiceMap = new HashMap<>();

    /**
     * Keyed by instance identity, so a lookup succeeds only with the exact service object that was
     * handed out.
     */
    private final Map<WxMpService, WechatMpAccount> serviceAccountMap = new IdentityHashMap<>();

    public WechatMpContext(WechatMpProperties properties, WxMpConfigStorageBuilder storageBuilder) {
        this.properties = properties;
        for (WechatMpAccount account : properties.getAccounts()) {
            // Only an explicit FALSE skips the account; a null enable counts as enabled.
            if (Boolean.FALSE.equals(account.getEnable())) {
                continue;
            }
            WxMpService wxMpService = new WxMpServiceImpl();
            wxMpService.setWxMpConfigStorage(storageBuilder.builder(account));
            aliasServiceMap.put(account.getAlias(), wxMpService);
            serviceAccountMap.put(wxMpService, account);
        }
    }

    public WxMpService obtain(String scene) {
        String alias = properties.getRelation().getOrDefault(scene, properties.getMasterMpAlias());
        WxMpService wxMpService = aliasServiceMap.get(alias);
        // A missing service is logged but still returned as null, so callers get null rather than
        // an exception.
        if (null == wxMpService) {
            log.error("场景[{}]不存在对应的微信公众号", scene);
        }
        return wxMpService;
    }

    public WechatMpAccount obtainAccount(WxMpService wxMpService) {
        return serviceAccountMap.get(wxMpService);
    }
}
