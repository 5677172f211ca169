package com.zennerix.newidea.component.config;

import com.google.common.collect.Lists;

import java.util.List;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 组件配置
 * 
 */
@Data
@ConfigurationProperties(prefix = "component.web")
public class ComponentWebConfigurationProperties {
    /** 是否开启快速失败的校验 */
    private boolean fastValid = false;
    /** 是否开启过滤器日志 */
    private boolean enableLogFilter = true;
    /** 是否开启请求日志 */
    private boolean enableRequestLog = false;
    /** 是否在json序列化时转换语言类型 */
    private boolean jsonConvertLangType = false;
    /** 是否使用统一的objectMapper */
    private boolean useUnifiedObjectMapper = true;
    /** 适用过滤器组件，拦截的url */
    private List<String> includeUrlList = Lists.newArrayList("/**");
}
