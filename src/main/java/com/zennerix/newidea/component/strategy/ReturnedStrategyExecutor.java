/*
 * Picks and runs one strategy from a named group. Strategies are collected from the Spring context
 * on first use, grouped by their StrategyBean annotation's group and sorted by order. A non-null
 * name selects the first strategy with that name. A null name selects the first strategy whose
 * match accepts the param. An unknown group or no selected strategy returns null.
 */
package com.zennerix.newidea.component.strategy;

import com.zennerix.newidea.component.annotations.StrategyBean;
import com.zennerix.newidea.component.tools.SpringContextHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.OrderComparator;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.stereotype.Component;

/**
 * 有返回值的策略执行器：按分组找到名称相同的策略（无名称时取第一个 match 的策略）执行并返回结果
 */
@Component
@SuppressWarnings({"rawtypes", "unchecked"})
public class ReturnedStrategyExecutor {
    private static final Logger log = LoggerFactory.getLogger(ReturnedStrategyExecutor.class);

    private volatile Map<String, List<IReturnedStrategy>> groupStrategyMap;

    public <T, P> T execute(String group, String name, P param) {
        List<IReturnedStrategy> strategies = getGroupStrategyMap().get(group);
        if (null == strategies) {
            log.error("不存在[{}]对应的策略分组", group);
            return null;
        }
        for (IReturnedStrategy strategy : strategies) {
            // With a name, match is never consulted; for example, name "a" skips a strategy named
            // "b" even if it would match the param.
            if (null != name ? Objects.equals(name, strategy.name()) : strategy.match(param)) {
                return (T) strategy.execute(param);
            }
        }
        log.warn("策略分组[{}]中不存在[{}]对应的策略", group, name);
        return null;
    }

    /**
     * 首次使用时加载全部策略 bean（此时容器已完成创建）
     */
    private Map<String, List<IReturnedStrategy>> getGroupStrategyMap() {
        if (null == groupStrategyMap) {
            Map<String, List<IReturnedStrategy>> map = new HashMap<>();
            for (IReturnedStrategy strategy : SpringContextHolder.getBeans(IReturnedStrategy.class)) {
                StrategyBean annotation = AnnotationUtils.findAnnotation(strategy.getClass(), StrategyBean.class);
                // Strategies without the annotation are logged and left out of every group.
                if (null == annotation) {
                    log.warn("[{}]未提供StrategyBean注解", strategy.getClass().getSimpleName());
                    continue;
                }
                map.computeIfAbsent(annotation.group(), k -> new ArrayList<>()).add(strategy);
            }
            // OrderComparator puts lower order values first, so when several strategies share a
            // name or match, the lowest-order one runs.
            map.values().forEach(OrderComparator::sort);
            // The field is assigned only after the map is complete, so readers of the volatile
            // field never see it half-filled.
            groupStrategyMap = map;
        }
        return groupStrategyMap;
    }
}
