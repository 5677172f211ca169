package com.zennerix.newidea.component.schedule.task;

import com.xxl.job.core.biz.model.ReturnT;

/**
 * <p>
 * 任务回调
 * </p>
 *
 * @param <T> 回调参数类型
 */
public interface TaskCallback<T> {

    /**
     * 执行回调
     *
     * @param param 回调参数（JSON）
     * @return 执行结果
     */
    ReturnT<String> execute(String param);

    /**
     * 获取回调参数的类型，为null时不解析参数
     *
     * @return 参数类型
     */
    Class<T> paramClass();
}
