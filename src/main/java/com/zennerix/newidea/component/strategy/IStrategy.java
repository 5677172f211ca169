package com.zennerix.newidea.component.strategy;

import org.springframework.core.Ordered;

/**
 * 通用策略接口
 * @param <T> 策略所需要的实际参数类型
 */
public interface IStrategy<T> extends Ordered {

    /**
     * 是否匹配当前策略
     * @param t 策略需要的参数对象
     * @return 是否匹配当前策略
     */
    boolean match(T t);

    /**
     * 执行策略
     * @param t 执行策略的参数
     */
    void execute(T t);

    /**
     * 策略所占的执行顺序，数值越小，优先级越高，如果不设置，默认为0
     * @return 策略优先级数值, 默认为0
     */
    default int getOrder() {
        // Zero lies mid-range, so a negative override ranks this strategy ahead of every
        // default-ordered one.
        return 0;
    }

}
