/*
 * Runs groups of IFilter beans against a caller-supplied context object. Once the Spring
 * application has started, run collects every IFilter bean carrying a FilterBean annotation into
 * lists keyed by that annotation's group and sorts each list by Spring order. doFilter and
 * parallelDoFilter then look up a group and pass each filter through internalFilter. Before a run,
 * a caller may call choice and skip on the same thread to narrow which filter classes execute.
 * execFilter reads those thread-local lists once and clears them whatever the outcome, so they
 * apply to exactly one following run.
 */
package com.zennerix.newidea.component.filter;

import cn.hutool.core.date.SystemClock;

import com.zennerix.newidea.component.annotations.FilterBean;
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
 * 这是一个链式过滤器，按分组执行注册的过滤器，
 * doFilter方法按顺序执行，parallelDoFilter方法并行执行支持并发的过滤器，
 * 两者在过滤器出现异常时，都会包装为ExcutorException抛出
 */
@Component
public class FilterChainExecutor implements ApplicationRunner {
    private static final Logger log = LoggerFactory.getLogger(FilterChainExecutor.class);

    /**
     * Group name to filters sorted by order, filled only by run; a lookup before run has finished
     * finds nothing, and the call returns without running any filter.
     */
    private Map<String, List<IFilter>> groupFilterMap = new HashMap<>();
    /**
     * 选择参与的过滤器列表,这里是单线程的操作，不存在并发，所以没有锁机制
     */
    private ThreadLocal<List<Class<? extends IFilter>>> choiceFilterThreadLocal = new ThreadLocal<>();

    /**
     * 跳过的过滤器列表，这里是单线程的操作，不存在并发，所以没有锁机制
     */
    private ThreadLocal<List<Class<? extends IFilter>>> skipFilterThreadLocal = new ThreadLocal<>();

    /**
     * Adds a class to this thread's run-only list and returns this for chaining; for example,
     * executor.choice(A.class).choice(B.class).doFilter(g, ctx) runs only A and B of group g.
     */
    public FilterChainExecutor choice(Class<? extends IFilter> filterClass) {
        return setThreadLocal(filterClass, choiceFilterThreadLocal);
    }

    /**
     * Adds a class to this thread's skip list; skip is checked before choice, so a class added to
     * both is not run.
     */
    public FilterChainExecutor skip(Class<? extends IFilter> filterClass) {
        return setThreadLocal(filterClass, skipFilterThreadLocal);
    }

    /**
     * The list is created on the first call per thread and reused afterwards; duplicates are kept,
     * which changes nothing because matching uses contains.
     */
    private FilterChainExecutor setThreadLocal(Class<? extends IFilter> filterClass, ThreadLocal<List<Class<? extends IFilter>>> threadLocal) {
        List<Class<? extends IFilter>> filterList = threadLocal.get();
        if (null == filterList) {
            filterList = new ArrayList<>();
        }
        filterList.add(filterClass);

        threadLocal.set(filterList);
        return this;
    }

    /**
     * 流程的过滤器执行
     * 
     * @param group
     *            过滤器分组
     * @param context
     *            数据上下文
     */
    public <T> void doFilter(String group, T context) {
        execFilter(group, context, false);
    }

    /**
     * 并发的过滤器执行，支持并发的过滤器并行执行，其余过滤器随后顺序执行
     * 
     * @param group
     * @param context
     */
    public <T> void parallelDoFilter(String group, T context) {
        execFilter(group, context, true);
    }

    /**
     * 执行过滤器，赋给不同控制，执行不同策略
     * 
     * @param group
     * @param context
     * @param parallel
     *            是否以并行的方式执行
     */
    private <T> void execFilter(String group, T context, boolean parallel) {
        // 获取所有的过滤器
        List<IFilter> filters = groupFilterMap.get(group);
        // Clearing here too keeps choice or skip settings made for an unknown group from carrying
        // over into the next run on this thread.
        if (null == filters) {
            choiceFilterThreadLocal.remove();
            skipFilterThreadLocal.remove();
            return; // 无对应的过滤器，
        }
        // 当前分组的选择过滤器和跳过过滤器,因为FilterChain 始终是单线程使用，所以不会存在线程安全问题
        List<Class<? extends IFilter>> choiceFilterList = choiceFilterThreadLocal.get();
        // Both lists are read into locals on the calling thread because the parallel stream's
        // worker threads would see their own, empty, thread-local values.
        List<Class<? extends IFilter>> skipFilterList = skipFilterThreadLocal.get();

        long start = SystemClock.now();
        try {
            if (parallel) {// 并发处理
                // Parallel-capable filters run concurrently on stream worker threads and share the
                // same context; forEach returns only after all of them finish, so the sequential
                // pass below starts afterwards, in sorted order.
                filters.stream().parallel().forEach(filter -> {
                    if (filter.supportParallel()) {
                        internalFilter(filter, context, choiceFilterList, skipFilterList);
                    }
                });
                // 再顺序执行不支持并发的过滤器
                filters.forEach(filter -> {
                    if (!filter.supportParallel()) {// 执行不支持并发的过滤器
                        internalFilter(filter, context, choiceFilterList, skipFilterList);
                    }
                });

            } else {// 原子处理
                for (IFilter filter : filters) {
                    internalFilter(filter, context, choiceFilterList, skipFilterList);
                }
            }
        } catch (Exception e) {
            // Any failure, including one thrown inside a parallel worker, is logged and rethrown
            // as ExcutorException naming the group; the timing logs below are then skipped.
            log.error(e.getMessage(), e);
            throw new ExcutorException("过滤器执行失败,策略分组：" + group, e);
        } finally { // 用完，赶紧删除
            choiceFilterThreadLocal.remove();
            skipFilterThreadLocal.remove();
        }
        // 判断是否超过100ms，如果超过100ms，需要重点关注对应的逻辑执行速度
        long expense = SystemClock.now() - start;
        if (log.isDebugEnabled()) {
            log.debug("逻辑分组[{}]执行总耗时：{}", group, expense);
        }
        // Duration is in milliseconds: a 150 ms run logs at info, while exactly 100 ms does not.
        if (expense > 100) {
            log.info("逻辑分组[{}]执行总耗时：{}，超过100ms，需要重点关注", group, expense);
        }
    }

    /**
     * 执行单个过滤器，处于跳过列表或不在选择列表中的过滤器不执行
     * 
     * @param filter
     * @param context
     */
    private <T> void internalFilter(IFilter filter, T context, List<Class<? extends IFilter>> choiceFilterList, List<Class<? extends IFilter>> skipFilterList) {
        // 优先判断跳过，然后判断是否是只选择过滤器，最后执行业务逻辑
        if (null != skipFilterList && skipFilterList.contains(filter.getClass())) {
            return;// 跳过过滤器，不需要执行
        }

        // An empty or absent choice list means no restriction; matching compares exact runtime
        // classes, so a subclass of a chosen class is not matched.
        if (null != choiceFilterList && choiceFilterList.size() > 0 && !choiceFilterList.contains(filter.getClass())) {
            return; // 不处于选择的过滤器列表中
        }
        long start = SystemClock.now();
        filter.doFilter(context);
        if (log.isDebugEnabled()) {
            log.debug("过滤器[{}]执行耗费：{}ms", filter.getClass().getSimpleName(), SystemClock.now() - start);
        }
    }

    @Override
    public void run(ApplicationArguments args) {
        // 在这里需要加载1次数据，把系统注册的所有过滤进来，加入到一个分组内
        for (IFilter filter : SpringContextHolder.getBeans(IFilter.class)) {
            // findAnnotation also looks on superclasses, interfaces and meta-annotations; beans
            // without the annotation are left out of every group.
            FilterBean annotation = AnnotationUtils.findAnnotation(filter.getClass(), FilterBean.class);
            if (null == annotation) {
                log.warn("[{}]未提供FilterBean注解", filter.getClass().getSimpleName());
                continue;
            }
            // 组合
            List<IFilter> filters = groupFilterMap.get(annotation.group());
            if (filters == null) {
                filters = new ArrayList<>();
            }
            filters.add(filter);
            // 更新
            groupFilterMap.put(annotation.group(), filters);
        }
        // 对所有过滤器进行排序
        for (List<IFilter> rules : groupFilterMap.values()) {
            // Lower order values run first; a filter that does not implement Ordered is treated as
            // lowest precedence.
            OrderComparator.sort(rules);
        }
    }
}
