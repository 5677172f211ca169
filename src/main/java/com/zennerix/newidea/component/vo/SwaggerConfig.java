/*
 * Plain Lombok data holder for one Swagger group: name, order, version and service name.
 */
package com.zennerix.newidea.component.vo;

import lombok.Data;

/**
 * 对外暴露的Swagger分组配置
 */
@Data
public class SwaggerConfig {

    private String groupName;

    private int order;

    private String version;

    private String serviceName;
}
