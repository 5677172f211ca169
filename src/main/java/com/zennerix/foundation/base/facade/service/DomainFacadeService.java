package com.zennerix.foundation.base.facade.service;

/**
 * 域名相关的对外Api
 **/
public interface DomainFacadeService {


    // client端路由Host
    String getServerApiUrl();

    // 某个站点域名路由
    String getServerApiUrl(String siteId);

    // 第三方路由Host
    String getThirdPartyApiUrl();

    // 短链Host
    String getShortDomain();

    // 运营后台Host
    String getManageApiUrl();

    // 获取场景域名
    String getBizDomain(String siteId, String domainScene);

}
