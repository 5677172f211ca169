package com.zennerix.newidea.component.uuid.config;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

/**
 * Description: 序列号相关的配置容器
 */
@Data
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Builder
public class SequenceConfigHolder
{
    /**
     * 当前结点ID
     */
    private long workerId;
    /**
     * 数据中心ID
     */
    private Long dataCenterId;
}
