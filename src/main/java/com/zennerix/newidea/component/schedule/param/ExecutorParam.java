package com.zennerix.newidea.component.schedule.param;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * beanByNameHandler 的执行参数（JSON）：要执行的 bean 名称及传给它的参数
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ExecutorParam {

    /**
     * AbstractTask 类型的 bean 名称
     */
    private String taskName;

    /**
     * TaskCallback 类型的 bean 名称
     */
    private String beanName;

    private String params;
}
