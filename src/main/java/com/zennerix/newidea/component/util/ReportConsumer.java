/*
 * Sends each point record as JSON to a reporting URL on the supplied Executor, so add returns
 * without waiting for the HTTP call. A missing project name falls back to the configured one. The
 * URL comes from the per-project map or, failing that, from reportPointUrl.
 */
package com.zennerix.newidea.component.util;

import com.zennerix.newidea.component.JSON;
import com.zennerix.newidea.component.config.ComponentPointInfoProperties;
import com.zennerix.newidea.component.model.param.PointParam;
import com.zennerix.newidea.component.service.PointReportService;

import cn.hutool.http.HttpUtil;
import java.util.concurrent.Executor;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 在埋点线程池中把埋点数据以 JSON 上报到项目对应的地址（projectPointUrlMap，否则 reportPointUrl）
 */
public class ReportConsumer implements PointReportService {
    private static final Logger log = LoggerFactory.getLogger(ReportConsumer.class);

    private final ComponentPointInfoProperties properties;

    private final Executor executor;

    public ReportConsumer(ComponentPointInfoProperties properties, Executor executor) {
        this.properties = properties;
        this.executor = executor;
    }

    @Override
    public void add(PointParam param) {
        // The param is changed in place, so the caller also sees the filled-in project name.
        if (StringUtils.isBlank(param.getProjectName())) {
            param.setProjectName(properties.getProjectName());
        }
        String url = properties.getProjectPointUrlMap().getOrDefault(param.getProjectName(), properties.getReportPointUrl());
        // With no URL configured, the record is logged and dropped and nothing is queued.
        if (null == url) {
            log.warn("未配置埋点上报地址，丢弃埋点：{}", JSON.toJSONString(param));
            return;
        }
        // The POST uses a 3000 ms timeout. A failure inside the task is only logged and is not
        // retried.
        executor.execute(() -> {
            try {
                HttpUtil.post(url, JSON.toJSONString(param), 3000);
            } catch (Exception e) {
                log.error("埋点上报[{}]失败：{}", url, e.getMessage());
            }
        });
    }
}
