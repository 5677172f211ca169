/*
 * One tracking event to report: its project, event name and free-form properties.
 */
package com.zennerix.newidea.component.model.param;

import java.util.Map;

import lombok.Data;

/**
 * 一条埋点数据
 */
@Data
public class PointParam {

    /**
     * 项目名称，为空时使用 component.dot.projectName
     */
    private String projectName;

    private String eventName;

    private Map<String, Object> properties;
}
