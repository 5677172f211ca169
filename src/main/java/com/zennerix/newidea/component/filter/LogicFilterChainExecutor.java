/*
 * Runs grouped ILogicFilter beans by building a LogicFilterChain over the group's list for each
 * call. run, invoked once the Spring application has started, gathers every ILogicFilter bean
 * annotated with LogicFilterBean into per-group lists and sorts them by getOrder. doFilter later
 * looks the group up and hands the list and the context to a new chain.
 */
package com.zennerix.newidea.component.filter;

import com.zennerix.newidea.component.annotations.LogicFilterBean;
import com.zennerix.newidea.component.exception.ExcutorException;
import com.zennerix.newidea.component.tools.SpringContextHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.core.OrderComparator;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.stereotype.Component;

/**
 * 这是一个链式过滤器，这个功能与{@link FilterChainExecutor}相似，但是做了一些精简
 * 过滤器内的异常会被包装为ExcutorException抛出，外层业务逻辑能捕获到任何的过滤器异常
 */
@Component
public class LogicFilterChainExecutor implements ApplicationRunner {
    private static final Logger log = LoggerFactory.getLogger(LogicFilterChainExecutor.class);

    /**
     * Written only by run; an unknown group, or a call made before run finishes, makes doFilter
     * return silently.
     */
    private Map<String, List<ILogicFilter>> groupFilterMap = new HashMap<>();

    /**
     * 以分组内的逻辑过滤器构建过滤链并执行
     * 
     * @param group
     * @param context
     */
    public <T> void doFilter(String group, T context) {
        // 获取所有的过滤器
        List<ILogicFilter> filters = groupFilterMap.get(group);
        if (null == filters) {
            return; // 无对应的过滤器，
        }
        try {
            // A new chain object is built for each call over the shared sorted list of the group.
            LogicFilterChain<T> filterChain = new LogicFilterChain<T>(filters);
            filterChain.filter(context);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            // Any exception from a filter reaches the caller as ExcutorException carrying the
            // group name and the original cause.
            throw new ExcutorException("过滤器执行失败,策略分组：" + group, e);
        }
    }

    @Override
    public void run(ApplicationArguments args) {
        // 在这里需要加载1次数据，把系统注册的所有过滤进来，加入到一个分组内
        for (ILogicFilter filter : SpringContextHolder.getBeans(ILogicFilter.class)) {
            LogicFilterBean annotation = AnnotationUtils.findAnnotation(filter.getClass(), LogicFilterBean.class);
            if (null == annotation) {
                log.warn("[{}]未提供FilterBean注解", filter.getClass().getSimpleName());
                continue;
            }
            // 组合
            List<ILogicFilter> filters = groupFilterMap.get(annotation.group());
            if (filters == null) {
                filters = new ArrayList<>();
            }
            filters.add(filter);
            // 更新
            groupFilterMap.put(annotation.group(), filters);
        }
        // 对所有过滤器进行排序
        for (List<ILogicFilter> rules : groupFilterMap.values()) {
            // ILogicFilter extends Ordered, so each group runs in ascending getOrder; filters with
            // equal values keep their discovery order because the sort is stable.
            OrderComparator.sort(rules);
        }
    }
}
