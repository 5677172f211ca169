/*
 * Service contract with one method, add, taking a PointParam; implementations supply the
 * behaviour.
 */
package com.zennerix.newidea.component.service;

import com.zennerix.newidea.component.model.param.PointParam;

public interface PointReportService {
    /**
     * 添加上报数据
     *
     * @param param 参数
     */
    void add(PointParam param);
}
