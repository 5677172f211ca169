/*
 * Template callback: execute parses the JSON parameter into the subclass's generic type argument
 * and passes the result to service. Any exception from parsing or from service is logged and
 * becomes ReturnT.FAIL.
 */
package com.zennerix.newidea.component.schedule.task;

import com.zennerix.newidea.component.JSON;
import com.zennerix.newidea.component.tools.ReflectionUtils;
import com.xxl.job.core.biz.model.ReturnT;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * 任务回调模版方法
 * </p>
 *
 */
public abstract class AbstractTaskCallback<T> implements TaskCallback<T> {

    private static final Logger log = LoggerFactory.getLogger(AbstractTaskCallback.class);

    @Override
    public ReturnT<String> execute(String param) {
        if (log.isDebugEnabled()) {
            log.debug("执行任务回调，回调参数：[{}]", param);
        }

        ReturnT<String> result;

        try {
            T parseParam = null;
            // When paramClass gives null, parsing is skipped and service receives null.
            if (null != paramClass()) {
                parseParam = JSON.parseObject(param, paramClass());
            }
            result = service(parseParam);
        } catch (Exception e) {
            log.error("定时任务执行失败：" + e.getMessage(), e);
            return ReturnT.FAIL;
        }

        if (log.isDebugEnabled()) {
            log.debug("定时任务执行结果：[{}]", result);
        }

        return result;
    }

    @Override
    public Class<T> paramClass() {
        return ReflectionUtils.getFirstGenericType(this.getClass());
    }

    protected abstract ReturnT<String> service(T param);
}
