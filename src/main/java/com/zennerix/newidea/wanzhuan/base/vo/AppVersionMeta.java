/*
 * Bundles an AppVersion with switchType, companyName and companyType strings.
 */
package com.zennerix.newidea.wanzhuan.base.vo;

import lombok.Data;

/**
 * 版本信息及其相关配置
 */
@Data
public class AppVersionMeta {

    private AppVersion version;

    private String switchType;

    private String companyName;

    private String companyType;
}
